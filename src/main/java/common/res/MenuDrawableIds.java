package common.res;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class MenuDrawableIds {
    public static final int webview_more_operation = com.iqiyi.jiandan.R.drawable.webview_more_operation;
    public static final int webview_share_drawable = com.iqiyi.jiandan.R.drawable.webview_share_drawable;

    private MenuDrawableIds() {
    }
}
