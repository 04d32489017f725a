package lib.base.widget;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class Layouts {
    public static final int phone_bottom_del_menu_layout = com.iqiyi.jiandan.R.layout.phone_bottom_del_menu_layout;

    private Layouts() {
    }
}
