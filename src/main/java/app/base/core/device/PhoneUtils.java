package app.base.core.device;

/**
 * Device-side switches of the phone the app runs on. scanRouterEnabled routes the web bridge's
 * scan request through the router page (Android 7 and later) instead of the scanner; it stays
 * off until set.
 */
public final class PhoneUtils {
    private static final PhoneUtils INSTANCE = new PhoneUtils();

    public volatile boolean scanRouterEnabled;

    public static PhoneUtils getInstance() {
        return INSTANCE;
    }
}
