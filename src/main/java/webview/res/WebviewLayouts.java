package webview.res;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class WebviewLayouts {
    public static final int web_customdialog = com.iqiyi.jiandan.R.layout.web_customdialog;

    private WebviewLayouts() {
    }
}
