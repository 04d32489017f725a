package lib.base.widget;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class Drawables {
    public static final int icon_select_view_selector = com.iqiyi.jiandan.R.drawable.icon_select_view_selector;

    private Drawables() {
    }
}
