package app.webview;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class ResString {
    public static final int app_download_mobile_dialog_concel = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_concel;
    public static final int app_download_mobile_dialog_continue = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_continue;
    public static final int app_download_mobile_dialog_message = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_message;
    public static final int app_download_mobile_dialog_title = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_title;
    public static final int phone_affirm_info = com.iqiyi.jiandan.R.string.phone_affirm_info;
    public static final int phone_allow_permission_request = com.iqiyi.jiandan.R.string.phone_allow_permission_request;
    public static final int phone_calendar_event_add_failure = com.iqiyi.jiandan.R.string.phone_calendar_event_add_failure;
    public static final int phone_calendar_event_add_sucsess = com.iqiyi.jiandan.R.string.phone_calendar_event_add_sucsess;
    public static final int phone_forBid_permission_request = com.iqiyi.jiandan.R.string.phone_forBid_permission_request;
    public static final int phone_has_subscribed = com.iqiyi.jiandan.R.string.phone_has_subscribed;
    public static final int phone_iqiyi_want_to_access_calendar = com.iqiyi.jiandan.R.string.phone_iqiyi_want_to_access_calendar;

    private ResString() {
    }
}
