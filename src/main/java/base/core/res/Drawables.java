package base.core.res;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class Drawables {
    public static final int empty_btn_bg = com.iqiyi.jiandan.R.drawable.empty_btn_bg;
    public static final int empty_btn_bg_dark = com.iqiyi.jiandan.R.drawable.empty_btn_bg_dark;

    private Drawables() {
    }
}
