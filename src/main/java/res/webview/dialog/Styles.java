package res.webview.dialog;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class Styles {
    public static final int customdialog = com.iqiyi.jiandan.R.style.customdialog;

    private Styles() {
    }
}
