/*
 * Holds two deprecated static strings, the first empty and the second null.
 */
package app.compat;

public final class LegacyConstants {
    @Deprecated
    public static String legacyFirst = "";
    @Deprecated
    public static String legacySecond;
}
