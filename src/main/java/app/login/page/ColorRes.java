package app.login.page;

/**
 * Colour resource ids (R.color) under the names this code uses.
 */
public final class ColorRes {
    public static final int base_level3_CLR = com.iqiyi.jiandan.R.color.base_level3_CLR;
    public static final int base_red1_CLR = com.iqiyi.jiandan.R.color.base_red1_CLR;
    public static final int base_line_CLR = com.iqiyi.jiandan.R.color.base_line_CLR;

    private ColorRes() {
    }
}
