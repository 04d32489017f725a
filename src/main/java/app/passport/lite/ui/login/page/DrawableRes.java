package app.passport.lite.ui.login.page;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_shape_other_login_way_point = com.iqiyi.jiandan.R.drawable.psdk_shape_other_login_way_point;
    public static final int psdk_share_login_phone = com.iqiyi.jiandan.R.drawable.psdk_share_login_phone;
    public static final int psdk_share_login_pwd = com.iqiyi.jiandan.R.drawable.psdk_share_login_pwd;
    public static final int psdk_share_login_qq = com.iqiyi.jiandan.R.drawable.psdk_share_login_qq;
    public static final int psdk_share_login_wx = com.iqiyi.jiandan.R.drawable.psdk_share_login_wx;

    private DrawableRes() {
    }
}
