package app.login.page;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class BackIconRes {
    public static final int psdk_back_42_icon = com.iqiyi.jiandan.R.drawable.psdk_back_42_icon;
    public static final int psdk_back_42_icon_dark = com.iqiyi.jiandan.R.drawable.psdk_back_42_icon_dark;

    private BackIconRes() {
    }
}
