package app.platform.net.request;

/**
 * Marks a request sent while the passport's request tracing is switched on (TraceManager);
 * the request builder carries it as its tracer.
 */
public interface RequestTracer {
}
