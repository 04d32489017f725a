/*
 * Static path strings that start empty and can be reassigned by any caller.
 */
package app.publish;

public final class PublishPaths {
    public static String cacheDir = "";
    public static String tempDir = "";
    public static String draftDir = "";
    public static String exportDir = "";
}
