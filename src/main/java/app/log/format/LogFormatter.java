/*
 * Turns a level, tag and message into one line of output text.
 */
package app.log.format;

public interface LogFormatter {

  String format(int level, String tag, String log);
}
