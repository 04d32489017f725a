/*
 * Static flag recording native load failure; DbPingbackStore checks it before opening storage.
 */
package app.pingback.storage;

public class NativeLoadState {
    public static boolean loadFailed = false;
}
