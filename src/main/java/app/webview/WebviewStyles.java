package app.webview;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class WebviewStyles {
    public static final int PopWindowAlertDialog = com.iqiyi.jiandan.R.style.PopWindowAlertDialog;

    private WebviewStyles() {
    }
}
