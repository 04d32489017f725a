package res.webview.dialog;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class Layouts {
    public static final int webview_dialog = com.iqiyi.jiandan.R.layout.webview_dialog;

    private Layouts() {
    }
}
