package app.tips.res;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class TipsLayouts {
    public static final int tips_loading_dialog = com.iqiyi.jiandan.R.layout.tips_loading_dialog;

    private TipsLayouts() {
    }
}
