package app.res.webview;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class WebviewDrawableIds {
    public static final int store_popup_bg = com.iqiyi.jiandan.R.drawable.store_popup_bg;

    private WebviewDrawableIds() {
    }
}
