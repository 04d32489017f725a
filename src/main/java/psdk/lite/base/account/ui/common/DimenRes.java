package psdk.lite.base.account.ui.common;

/**
 * Dimension resource ids (R.dimen) under the names this code uses.
 */
public final class DimenRes {
    public static final int psdk_area_selected_margin_left = com.iqiyi.jiandan.R.dimen.psdk_area_selected_margin_left;

    private DimenRes() {
    }
}
