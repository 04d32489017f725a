package app.res.webview;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class WebviewLayouts {
    public static final int popwindow_permission = com.iqiyi.jiandan.R.layout.popwindow_permission;

    private WebviewLayouts() {
    }
}
