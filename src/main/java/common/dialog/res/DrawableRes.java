package common.dialog.res;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int custom_dialog_middle_btn_green_select = com.iqiyi.jiandan.R.drawable.custom_dialog_middle_btn_green_select;
    public static final int custom_dialog_right_btn_select_rect = com.iqiyi.jiandan.R.drawable.custom_dialog_right_btn_select_rect;
    public static final int single_btn_select = com.iqiyi.jiandan.R.drawable.single_btn_select;

    private DrawableRes() {
    }
}
