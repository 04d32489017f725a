/*
 * A filter that accepts an entry when its level is at least minLevel.
 */
package app.log.filter;

import app.log.LogEntry;

public class LevelFilter implements LogFilter {
  /**
   * 2 equals Log.VERBOSE, so by default every standard level passes.
   */
  public int minLevel = 2;

  @Override
  public boolean accept(LogEntry msg) {
    // A null entry is rejected.
    if (msg != null && msg.level >= minLevel) {
      return true;
    }
    return false;
  }
}
