/*
 * A printer that passes each log line, and each flush, to every appender in its list, in list
 * order.
 */
package app.log.dispatch;

import app.log.appender.LogAppender;

import java.util.ArrayList;
import java.util.List;

public class CompositePrinter implements LogPrinter {

  public List<LogAppender> printers = new ArrayList<>();

  @Override
  public void print(int level, String tag, String message) {
    // A null list makes print do nothing.
    if (printers == null) return;
    for (LogAppender p : printers) {
      p.append(level, tag, message);
    }
  }

  @Override
  public void flush() {

    for (LogAppender p : printers) {
      p.flush();
    }
  }
}
