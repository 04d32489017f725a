package app.res.ids;

/**
 * Colour resource ids (R.color) under the names this code uses.
 */
public final class ColorIds {
    public static final int base_level1_CLR = com.iqiyi.jiandan.R.color.base_level1_CLR;
    public static final int color_gray_7_3 = com.iqiyi.jiandan.R.color.color_gray_7_3;
    public static final int color_gray_7_6 = com.iqiyi.jiandan.R.color.color_gray_7_6;

    private ColorIds() {
    }
}
