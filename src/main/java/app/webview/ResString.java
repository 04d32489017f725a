package app.webview;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class ResString {
    public static final int app_download_mobile_dialog_concel = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_concel;
    public static final int app_download_mobile_dialog_continue = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_continue;
    public static final int app_download_mobile_dialog_message = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_message;
    public static final int app_download_mobile_dialog_title = com.iqiyi.jiandan.R.string.app_download_mobile_dialog_title;

    private ResString() {
    }
}
