package app.resources;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class WebviewLayouts {
    public static final int webview_menu_item_dynamic_container = com.iqiyi.jiandan.R.layout.webview_menu_item_dynamic_container;

    private WebviewLayouts() {
    }
}
