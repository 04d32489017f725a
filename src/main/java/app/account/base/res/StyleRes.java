package app.account.base.res;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class StyleRes {
    public static final int psdk_Theme_dialog = com.iqiyi.jiandan.R.style.psdk_Theme_dialog;

    private StyleRes() {
    }
}
