package app.res;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class WebviewDrawableIds {
    public static final int webview_share_drawable = com.iqiyi.jiandan.R.drawable.webview_share_drawable;

    private WebviewDrawableIds() {
    }
}
