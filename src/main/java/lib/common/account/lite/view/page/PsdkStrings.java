package lib.common.account.lite.view.page;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class PsdkStrings {
    public static final int psdk_log_off_alert_cancel = com.iqiyi.jiandan.R.string.psdk_log_off_alert_cancel;
    public static final int psdk_log_off_alert_msg_save = com.iqiyi.jiandan.R.string.psdk_log_off_alert_msg_save;
    public static final int psdk_log_off_alert_msgnew = com.iqiyi.jiandan.R.string.psdk_log_off_alert_msgnew;
    public static final int psdk_log_off_l = com.iqiyi.jiandan.R.string.psdk_log_off_l;
    public static final int psdk_log_off_middle = com.iqiyi.jiandan.R.string.psdk_log_off_middle;
    public static final int psdk_log_off_top = com.iqiyi.jiandan.R.string.psdk_log_off_top;
    public static final int psdk_login_by_finger = com.iqiyi.jiandan.R.string.psdk_login_by_finger;
    public static final int psdk_login_by_sms = com.iqiyi.jiandan.R.string.psdk_login_by_sms;
    public static final int psdk_resns_qq = com.iqiyi.jiandan.R.string.psdk_resns_qq;
    public static final int psdk_resns_wx = com.iqiyi.jiandan.R.string.psdk_resns_wx;

    private PsdkStrings() {
    }
}
