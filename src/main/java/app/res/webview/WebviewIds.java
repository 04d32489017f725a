package app.res.webview;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class WebviewIds {
    public static final int gif_pop = com.iqiyi.jiandan.R.id.gif_pop;
    public static final int image_close_view = com.iqiyi.jiandan.R.id.image_close_view;
    public static final int permissionContainer = com.iqiyi.jiandan.R.id.permissionContainer;

    private WebviewIds() {
    }
}
