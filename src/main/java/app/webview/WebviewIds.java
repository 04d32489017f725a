package app.webview;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class WebviewIds {
    public static final int image_close_view = com.iqiyi.jiandan.R.id.image_close_view;
    public static final int webviewContainer = com.iqiyi.jiandan.R.id.webviewContainer;

    private WebviewIds() {
    }
}
