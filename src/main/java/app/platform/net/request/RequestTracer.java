package app.platform.net.request;

/**
 * A hook that a request carries while request tracing is switched on (TraceManager.traceSwitch).
 */
public interface RequestTracer {
}
