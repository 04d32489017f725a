/*
 * Shared logger slots, active and fallback, both starting as one no-op instance.
 */
package app.net.route;

public class NoOpLoggers {
  public static final RouteLogger noOp = new NoOpLogger();
  public static RouteLogger active = noOp;
  public static RouteLogger fallback  = noOp;

  public static class NoOpLogger implements RouteLogger {
  }
}
