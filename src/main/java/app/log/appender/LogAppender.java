/*
 * A destination for log lines, given by level, tag and message, with a flush call for pending
 * output.
 */
package app.log.appender;

public interface LogAppender {

  void append(int level, String tag, String message);

  void flush();
}
