package app.resources;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class WebviewIds {
    public static final int menu_item_container = com.iqiyi.jiandan.R.id.menu_item_container;
    public static final int menu_item_icon = com.iqiyi.jiandan.R.id.menu_item_icon;
    public static final int menu_item_text_container = com.iqiyi.jiandan.R.id.menu_item_text_container;

    private WebviewIds() {
    }
}
