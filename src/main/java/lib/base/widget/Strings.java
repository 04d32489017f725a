package lib.base.widget;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class Strings {
    public static final int phone_bottom_delete_text_with_no_num = com.iqiyi.jiandan.R.string.phone_bottom_delete_text_with_no_num;
    public static final int phone_bottom_delete_text_with_num = com.iqiyi.jiandan.R.string.phone_bottom_delete_text_with_num;
    public static final int phone_bottom_select_all_text = com.iqiyi.jiandan.R.string.phone_bottom_select_all_text;
    public static final int phone_bottom_unselect_all_text = com.iqiyi.jiandan.R.string.phone_bottom_unselect_all_text;

    private Strings() {
    }
}
