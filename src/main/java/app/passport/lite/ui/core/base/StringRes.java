package app.passport.lite.ui.core.base;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class StringRes {
    public static final int psdk_loading_login = com.iqiyi.jiandan.R.string.psdk_loading_login;
    public static final int psdk_not_select_protocol_info = com.iqiyi.jiandan.R.string.psdk_not_select_protocol_info;
    public static final int psdk_tips_network_fail_and_try = com.iqiyi.jiandan.R.string.psdk_tips_network_fail_and_try;

    private StringRes() {
    }
}
