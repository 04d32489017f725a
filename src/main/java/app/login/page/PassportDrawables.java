package app.login.page;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class PassportDrawables {
    public static final int psdk_close_gray_icon = com.iqiyi.jiandan.R.drawable.psdk_close_gray_icon;
    public static final int psdk_close_gray_icon_dark = com.iqiyi.jiandan.R.drawable.psdk_close_gray_icon_dark;

    private PassportDrawables() {
    }
}
