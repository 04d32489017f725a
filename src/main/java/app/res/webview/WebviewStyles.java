package app.res.webview;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class WebviewStyles {
    public static final int PermissionPopWindowAlertDialog = com.iqiyi.jiandan.R.style.PermissionPopWindowAlertDialog;

    private WebviewStyles() {
    }
}
