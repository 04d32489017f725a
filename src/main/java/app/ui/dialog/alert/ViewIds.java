package app.ui.dialog.alert;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class ViewIds {
    public static final int deleteCancelBtn = com.iqiyi.jiandan.R.id.deleteCancelBtn;
    public static final int deleteConfirmBtn = com.iqiyi.jiandan.R.id.deleteConfirmBtn;
    public static final int deleteHintTv = com.iqiyi.jiandan.R.id.deleteHintTv;

    private ViewIds() {
    }
}
