package app.ui.alert;

/**
 * Colour resource ids (R.color) under the names GeneralAlertDialog uses.
 */
public final class CallbackService {
    public static final int base_green2_CLR = com.iqiyi.jiandan.R.color.base_green2_CLR;
    public static final int base_level1_CLR = com.iqiyi.jiandan.R.color.base_level1_CLR;
    public static final int base_level2_CLR = com.iqiyi.jiandan.R.color.base_level2_CLR;
    public static final int base_level3_CLR = com.iqiyi.jiandan.R.color.base_level3_CLR;
    public static final int vip_golden_text3_CLR = com.iqiyi.jiandan.R.color.vip_golden_text3_CLR;

    private CallbackService() {
    }
}
