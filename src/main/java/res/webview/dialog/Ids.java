package res.webview.dialog;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class Ids {
    public static final int cancel_btn = com.iqiyi.jiandan.R.id.cancel_btn;
    public static final int confirm_btn = com.iqiyi.jiandan.R.id.confirm_btn;

    private Ids() {
    }
}
