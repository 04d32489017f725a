package webview.util;

/**
 * Holds the override source that WebViewHelper.getWebFusionSwitch reads before the switch center;
 * with no source set, every key comes from the switch center.
 */
public final class CustomSwitchHolder {
    private static final CustomSwitchHolder INSTANCE = new CustomSwitchHolder();

    public volatile CustomSwitchSource source;

    private CustomSwitchHolder() {
    }

    public static CustomSwitchHolder getInstance() {
        return INSTANCE;
    }
}
