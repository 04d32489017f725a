package app.resources;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class ShareLayoutRes {
    public static final int debug_for_share_sdk = com.iqiyi.jiandan.R.layout.debug_for_share_sdk;
    public static final int share_activity_poster = com.iqiyi.jiandan.R.layout.share_activity_poster;
    public static final int share_main_entry_new = com.iqiyi.jiandan.R.layout.share_main_entry_new;

    private ShareLayoutRes() {
    }
}
