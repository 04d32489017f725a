/*
 * Builds lines of the form timestamp, space, level name, tag, message and newline in one shared
 * StringBuffer. The timestamp prefix is rebuilt on first use, or when more than a second has
 * passed since date was last set. Otherwise only the text after prefixLength is replaced. format
 * is synchronized because every call shares buffer and date.
 */
package app.log.format;

import fingerprint.core.FingerPrintUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SimpleLogFormatter implements LogFormatter {
  public SimpleDateFormat dateFormat = null;
  public StringBuffer buffer;
  /**
   * The cached formatted time; it stays null until the first format call.
   */
  public String lastTimestamp = null;
  /**
   * The length of the timestamp plus its space in buffer; text after this point is replaced on
   * each call.
   */
  public int prefixLength = 0;
  public Date date;

  public SimpleLogFormatter() {
    dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
    buffer = new StringBuffer();
    Calendar c = Calendar.getInstance();
    //秒归零
    c.set(Calendar.SECOND, 0);
    date = c.getTime();
  }

  @Override
  public synchronized String format(int level, String tag, String log) {
    //超过一秒或尚无时间戳时重建前缀，否则复用
    if ((System.currentTimeMillis() - this.date.getTime()) > 1000 || lastTimestamp == null) {
      // date moves only when the prefix is rebuilt, so the prefix can lag by up to a second.
      // Example: after a rebuild at 10:00:00.500, a call at 10:00:01.400 still reuses the 10:00:00
      // prefix.
      this.date.setTime(System.currentTimeMillis());
      lastTimestamp = dateFormat.format(date);
      if (buffer.length() > 0) {
        buffer.delete(0, buffer.length());
      }
      prefixLength = buffer.append(lastTimestamp).append(' ').length();
      return appendLog(level, tag, log);
    }
    return appendLog(level, tag, log);
  }

  public final String appendLog(int level, String tag, String log) {
    // Drops the previous line's text and keeps the timestamp prefix.
    if (buffer.length() > prefixLength) {
      buffer.delete(prefixLength, buffer.length());
    }
    // Tag and message are joined with no separator. toString copies the buffer, so later calls do
    // not change a returned string.
    return buffer.append(FingerPrintUtils.levelName(level)).append(tag).append(log).append('\n').toString();
  }
}
