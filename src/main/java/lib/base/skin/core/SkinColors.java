package lib.base.skin.core;

/**
 * Colour resource ids (R.color) under the names this code uses.
 */
public final class SkinColors {
    public static final int base_bg2_CLR = com.iqiyi.jiandan.R.color.base_bg2_CLR;
    public static final int title_bar_bg_color = com.iqiyi.jiandan.R.color.title_bar_bg_color;

    private SkinColors() {
    }
}
