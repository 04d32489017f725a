package app.web.res;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class WebviewDrawableIds {
    public static final int main_search_bar_plus_popup_bg = com.iqiyi.jiandan.R.drawable.main_search_bar_plus_popup_bg;

    private WebviewDrawableIds() {
    }
}
