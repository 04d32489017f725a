/*
 * An appender that writes accepted log lines to Logcat. It is configured with a minimum level and
 * extra filters.
 */
package app.log.appender;

import android.util.Log;

import app.log.filter.LogFilter;

import java.util.List;

public class AndroidLogAppender extends BaseLogAppender {

  public AndroidLogAppender(Config2 config) {
    // Adjusts the level filter that the base constructor already put in the list.
    defaultAppender.minLevel = config.level;
    List<LogFilter> appenders = config.appenders;
    // The config's filters are added after the level filter, so they are checked after it.
    if (!(appenders == null || appenders.isEmpty()))
      this.appenders.addAll(appenders);
  }

  @Override
  public void writeLog(int level, String tag, String message) {
    Log.println(level, tag, message);
  }

  public static class Config2 {
    public int level = Log.VERBOSE;
    public List<LogFilter> appenders;
  }
}
