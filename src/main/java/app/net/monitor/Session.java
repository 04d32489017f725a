/*
 * Session type returned by Monitor.getSession; declares no state or behavior.
 */
package app.net.monitor;

public class Session {
}
