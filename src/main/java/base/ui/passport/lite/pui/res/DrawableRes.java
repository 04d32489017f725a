package base.ui.passport.lite.pui.res;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_my_main_login_img = com.iqiyi.jiandan.R.drawable.psdk_my_main_login_img;

    private DrawableRes() {
    }
}
