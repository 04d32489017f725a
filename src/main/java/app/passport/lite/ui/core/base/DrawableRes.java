package app.passport.lite.ui.core.base;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_my_main_login_img = com.iqiyi.jiandan.R.drawable.psdk_my_main_login_img;
    public static final int psdk_qrlogin_bg = com.iqiyi.jiandan.R.drawable.psdk_qrlogin_bg;

    private DrawableRes() {
    }
}
