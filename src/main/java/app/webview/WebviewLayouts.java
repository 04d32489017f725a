package app.webview;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class WebviewLayouts {
    public static final int popwindow_alert = com.iqiyi.jiandan.R.layout.popwindow_alert;

    private WebviewLayouts() {
    }
}
