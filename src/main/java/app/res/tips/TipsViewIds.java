package app.res.tips;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class TipsViewIds {
    public static final int message = com.iqiyi.jiandan.R.id.message;
    public static final int tips_hint = com.iqiyi.jiandan.R.id.tips_hint;
    public static final int tips_img = com.iqiyi.jiandan.R.id.tips_img;
    public static final int tips_loading = com.iqiyi.jiandan.R.id.tips_loading;

    private TipsViewIds() {
    }
}
