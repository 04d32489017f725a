package app;

import log.core.DebugLog2;

/**
 * Stand-in for the hand-over of a sign-in trace report to the maker's APM agent, which uploads
 * the business traces and which no registry serves (README): there is no agent on this machine,
 * so dispatching only notes that a report was due.
 */
public final class ReportDispatcher {
    public static void dispatch() {
        DebugLog2.debug("PBTraceManager--> ", "trace report due; no APM agent to upload it");
    }
}
