package passport.lite;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_back_42_icon = com.iqiyi.jiandan.R.drawable.psdk_back_42_icon;
    public static final int psdk_back_42_icon_dark = com.iqiyi.jiandan.R.drawable.psdk_back_42_icon_dark;
    public static final int psdk_trans_login_pic_bg = com.iqiyi.jiandan.R.drawable.psdk_trans_login_pic_bg;
    public static final int psdk_trans_login_video_bg = com.iqiyi.jiandan.R.drawable.psdk_trans_login_video_bg;

    private DrawableRes() {
    }
}
