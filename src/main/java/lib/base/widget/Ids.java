package lib.base.widget;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class Ids {
    public static final int phone_menu_item_delete = com.iqiyi.jiandan.R.id.phone_menu_item_delete;
    public static final int phone_menu_item_select_all = com.iqiyi.jiandan.R.id.phone_menu_item_select_all;

    private Ids() {
    }
}
