/*
 * Holds a single static boolean shared across the process; it is false until some code sets it.
 */
package app.feed.action;

public final class FlagHolder {
  public static boolean enabled;
}
