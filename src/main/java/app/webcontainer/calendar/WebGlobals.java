/*
 * Holds two static globals: a timestamp and a volatile last URL.
 */
package app.webcontainer.calendar;

public final class WebGlobals {

    public static long lastUpdateTime = 0;
    public static volatile String lastUrl = null;

}
