/*
 * The entry point for log output. print sends one line by level, tag and message; flush pushes out
 * pending output.
 */
package app.log.dispatch;

public interface LogPrinter {

  void print(int level, String tag, String message);

  void flush();
}
