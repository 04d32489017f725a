package passportui.app.account.page.login.core;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_icon_resns_bd = com.iqiyi.jiandan.R.drawable.psdk_icon_resns_bd;
    public static final int psdk_icon_resns_qq = com.iqiyi.jiandan.R.drawable.psdk_icon_resns_qq;
    public static final int psdk_icon_resns_wx = com.iqiyi.jiandan.R.drawable.psdk_icon_resns_wx;
    public static final int psdk_my_main_login_img = com.iqiyi.jiandan.R.drawable.psdk_my_main_login_img;

    private DrawableRes() {
    }
}
