package app.video.passport.ui.account.page;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class LayoutRes {
    public static final int psdk_lite_areacode = com.iqiyi.jiandan.R.layout.psdk_lite_areacode;
    public static final int psdk_lite_areacode_landscape = com.iqiyi.jiandan.R.layout.psdk_lite_areacode_landscape;
    public static final int psdk_overseas_register = com.iqiyi.jiandan.R.layout.psdk_overseas_register;

    private LayoutRes() {
    }
}
