package base.core.res;

/**
 * Colour resource ids (R.color) under the names this code uses.
 */
public final class Colors {
    public static final int base_green2_CLR = com.iqiyi.jiandan.R.color.base_green2_CLR;
    public static final int base_level1_CLR = com.iqiyi.jiandan.R.color.base_level1_CLR;
    public static final int base_level3_CLR = com.iqiyi.jiandan.R.color.base_level3_CLR;

    private Colors() {
    }
}
