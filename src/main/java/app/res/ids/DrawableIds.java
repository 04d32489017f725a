package app.res.ids;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableIds {
    public static final int title_bar_back_bg_dark = com.iqiyi.jiandan.R.drawable.title_bar_back_bg_dark;

    private DrawableIds() {
    }
}
