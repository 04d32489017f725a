package lib.core.video.router.log;

/**
 * Where the router sends the exceptions it meets (a route not found, a start from the centre
 * screen), when the host app hands one to QYRouterInitializer.Builder.
 */
public interface ExceptionReporter {
    /** Whether reports are wanted at all. */
    boolean isEnabled();

    /** Reports the exception with its extra information (a JSON text or a short note). */
    void report(Throwable e, String extraInfo);
}
