package app.resources;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class ShareStyleRes {
    public static final int SharePopupDialog = com.iqiyi.jiandan.R.style.SharePopupDialog;

    private ShareStyleRes() {
    }
}
