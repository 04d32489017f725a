/*
 * Receives pingback errors as a type tag, a message, a throwable, a once flag and a level.
 */
package pingback.log;

public interface PingbackLogger {
    void log(String type, String message, Throwable throwable, boolean once, int level);
}
