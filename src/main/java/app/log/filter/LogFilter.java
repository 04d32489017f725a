/*
 * Decides whether a log entry may be written; returning false blocks it.
 */
package app.log.filter;

import app.log.LogEntry;

public interface LogFilter {

  boolean accept(LogEntry l);
}
