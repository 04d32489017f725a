package app.tips.res;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class TipsIds {
    public static final int loading_dialog_image = com.iqiyi.jiandan.R.id.loading_dialog_image;
    public static final int loading_dialog_tint = com.iqiyi.jiandan.R.id.loading_dialog_tint;

    private TipsIds() {
    }
}
