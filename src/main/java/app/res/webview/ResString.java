package app.res.webview;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class ResString {
    public static final int web_phone_ad_apk_install = com.iqiyi.jiandan.R.string.web_phone_ad_apk_install;
    public static final int web_phone_ad_apk_open = com.iqiyi.jiandan.R.string.web_phone_ad_apk_open;
    public static final int web_phone_ad_download_continue = com.iqiyi.jiandan.R.string.web_phone_ad_download_continue;
    public static final int web_phone_ad_download_restart = com.iqiyi.jiandan.R.string.web_phone_ad_download_restart;
    public static final int web_phone_ad_download_start = com.iqiyi.jiandan.R.string.web_phone_ad_download_start;
    public static final int web_phone_ad_download_wait = com.iqiyi.jiandan.R.string.web_phone_ad_download_wait;

    private ResString() {
    }
}
