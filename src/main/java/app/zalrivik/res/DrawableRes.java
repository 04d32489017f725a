package app.zalrivik.res;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_base_close_42_icon = com.iqiyi.jiandan.R.drawable.psdk_base_close_42_icon;
    public static final int psdk_base_close_42_icon_dark = com.iqiyi.jiandan.R.drawable.psdk_base_close_42_icon_dark;
    public static final int psdk_close_gray_icon = com.iqiyi.jiandan.R.drawable.psdk_close_gray_icon;
    public static final int psdk_close_gray_icon_dark = com.iqiyi.jiandan.R.drawable.psdk_close_gray_icon_dark;
    public static final int psdk_edit_head_icon = com.iqiyi.jiandan.R.drawable.psdk_edit_head_icon;
    public static final int psdk_half_info_upload_img = com.iqiyi.jiandan.R.drawable.psdk_half_info_upload_img;
    public static final int psdk_my_main_login_img = com.iqiyi.jiandan.R.drawable.psdk_my_main_login_img;

    private DrawableRes() {
    }
}
