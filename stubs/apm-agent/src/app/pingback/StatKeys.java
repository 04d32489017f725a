package app.pingback;

import log.core.DebugLog2;

/**
 * Stand-in for the maker's APM agent's sending of a web page's performance pingback, which no
 * registry serves (README): there is no agent on this machine, so sending only notes that a
 * pingback was due.
 */
public final class StatKeys {
    public static void send() {
        DebugLog2.debug("QYWebDependent", "apm pingback due; no APM agent to send it");
    }
}
