package app.res.tips;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class TipsLayoutIds {
    public static final int dialog_tips_layout = com.iqiyi.jiandan.R.layout.dialog_tips_layout;
    public static final int tips_progress_dialog = com.iqiyi.jiandan.R.layout.tips_progress_dialog;

    private TipsLayoutIds() {
    }
}
