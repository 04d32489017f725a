package app.tips.res;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class TipsStyles {
    public static final int TipsLoadingDialog = com.iqiyi.jiandan.R.style.TipsLoadingDialog;

    private TipsStyles() {
    }
}
