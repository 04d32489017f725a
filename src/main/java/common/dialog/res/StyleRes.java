package common.dialog.res;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class StyleRes {
    public static final int age_select_dialog_style = com.iqiyi.jiandan.R.style.age_select_dialog_style;
    public static final int custom_dialog_style = com.iqiyi.jiandan.R.style.custom_dialog_style;

    private StyleRes() {
    }
}
