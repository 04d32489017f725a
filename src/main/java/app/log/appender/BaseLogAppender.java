/*
 * A base class for appenders. append wraps a line in a pooled LogEntry and puts it through every
 * filter. If all filters accept it, the line goes to the subclass's writeLog, split into chunks
 * when it is longer than maxLength. The entry then returns to the pool.
 */
package app.log.appender;

import app.log.LogEntry;
import app.log.filter.LevelFilter;
import app.log.filter.LogFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLogAppender implements LogAppender {

  public List<LogFilter> appenders = new ArrayList<>();
  public LevelFilter defaultAppender;

  /**
   * Messages longer than this many characters are written as several chunks.
   */
  public int maxLength = 4063;

  public BaseLogAppender() {
    defaultAppender = new LevelFilter();
    if (defaultAppender != null) {
      appenders.add(defaultAppender);
    }
  }

  abstract public void writeLog(int level, String tag, String message);

  public void append(int level, String tag, String message) {
    LogEntry msg = LogEntry.obtain();
    msg.level = level;
    msg.tag = tag;
    msg.message = message;
    boolean accept = true;
    // Every filter is asked, even after one has rejected the entry.
    for (LogFilter filter : appenders) {
      if (!filter.accept(msg)) {
        accept = false;
      }
    }
    if (accept) {
      int lvl = msg.level;
      String t = msg.tag;
      String m = msg.message;
      // The message must not be null once the entry is accepted.
      if (m.length() <= maxLength) {
        writeLog(lvl, t, m);
      } else {
        // 超长分割发送
        int startIndex = 0;
        int length = m.length();
        // Example: with maxLength 4063, a 10000-character message is written as [0,4063),
        // [4063,8126) and [8126,10000).
        int endIndex = startIndex + maxLength;
        endIndex = Math.min(endIndex, length);
        while (startIndex < length) {
          writeLog(lvl, t, m.substring(startIndex, endIndex));
          startIndex = endIndex;
          endIndex = startIndex + maxLength;
          endIndex = Math.min(endIndex, length);
        }
      }
    }
    // The entry is recycled whether or not it was written.
    msg.recycle();
  }

  public void flush() {
  }
}
