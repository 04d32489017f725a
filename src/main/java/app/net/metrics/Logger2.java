package app.net.metrics;

/*
 * Callback that receives log output.
 */
public interface Logger2 {
    
    /**
     * Receives each log entry's level, tag, message and error in a single call.
     */
    void log(int level, String tag, String msg, Throwable error, boolean blockThread);

}
