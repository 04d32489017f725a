/*
 * A printer that passes each line straight to Logcat at the given level. It holds nothing, so
 * flush does nothing.
 */
package app.log.dispatch;

import android.util.Log;

public class LogcatPrinter implements LogPrinter {

  @Override
  public void print(int level, String tag, String message) {
    Log.println(level, tag, message);
  }

  @Override
  public void flush() {

  }
}
