package lib.passport.ui.lite.base.app;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_login_finger_logo_dark = com.iqiyi.jiandan.R.drawable.psdk_login_finger_logo_dark;

    private DrawableRes() {
    }
}
