package app.resources;

/**
 * Colour resource ids (R.color) under the names this code uses.
 */
public final class ShareColorRes {
    public static final int share_bg_dark = com.iqiyi.jiandan.R.color.share_bg_dark;
    public static final int share_line_dark = com.iqiyi.jiandan.R.color.share_line_dark;
    public static final int share_subtext_dark = com.iqiyi.jiandan.R.color.share_subtext_dark;
    public static final int share_text_dark = com.iqiyi.jiandan.R.color.share_text_dark;

    private ShareColorRes() {
    }
}
