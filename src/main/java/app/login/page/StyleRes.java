package app.login.page;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class StyleRes {
    public static final int psdk_Theme_dialog = com.iqiyi.jiandan.R.style.psdk_Theme_dialog;
    public static final int psdk_passport_bottom_dialog = com.iqiyi.jiandan.R.style.psdk_passport_bottom_dialog;

    private StyleRes() {
    }
}
