package app.resources;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class ShareDrawableRes {
    public static final int share_chat_add_dark_new = com.iqiyi.jiandan.R.drawable.share_chat_add_dark_new;
    public static final int share_chat_add_light = com.iqiyi.jiandan.R.drawable.share_chat_add_light;
    public static final int share_collect_normal = com.iqiyi.jiandan.R.drawable.share_collect_normal;
    public static final int share_collect_selected = com.iqiyi.jiandan.R.drawable.share_collect_selected;
    public static final int share_df_logo = com.iqiyi.jiandan.R.drawable.share_df_logo;
    public static final int share_iqiyi_shortcut_logo = com.iqiyi.jiandan.R.drawable.share_iqiyi_shortcut_logo;
    public static final int share_item_bg_poster = com.iqiyi.jiandan.R.drawable.share_item_bg_poster;
    public static final int share_login_link_dark_new = com.iqiyi.jiandan.R.drawable.share_login_link_dark_new;
    public static final int share_login_link_light = com.iqiyi.jiandan.R.drawable.share_login_link_light;
    public static final int share_login_poster_dark_new = com.iqiyi.jiandan.R.drawable.share_login_poster_dark_new;
    public static final int share_login_poster_light = com.iqiyi.jiandan.R.drawable.share_login_poster_light;
    public static final int share_login_pp_dark_new = com.iqiyi.jiandan.R.drawable.share_login_pp_dark_new;
    public static final int share_login_pp_light = com.iqiyi.jiandan.R.drawable.share_login_pp_light;
    public static final int share_login_pyq_dark_new = com.iqiyi.jiandan.R.drawable.share_login_pyq_dark_new;
    public static final int share_login_pyq_light = com.iqiyi.jiandan.R.drawable.share_login_pyq_light;
    public static final int share_login_qq_dark_new = com.iqiyi.jiandan.R.drawable.share_login_qq_dark_new;
    public static final int share_login_qq_light = com.iqiyi.jiandan.R.drawable.share_login_qq_light;
    public static final int share_login_qzone_dark_new = com.iqiyi.jiandan.R.drawable.share_login_qzone_dark_new;
    public static final int share_login_qzone_light = com.iqiyi.jiandan.R.drawable.share_login_qzone_light;
    public static final int share_login_shortcut_dark_new = com.iqiyi.jiandan.R.drawable.share_login_shortcut_dark_new;
    public static final int share_login_shortcut_light = com.iqiyi.jiandan.R.drawable.share_login_shortcut_light;
    public static final int share_login_sina_dark_new = com.iqiyi.jiandan.R.drawable.share_login_sina_dark_new;
    public static final int share_login_sina_light = com.iqiyi.jiandan.R.drawable.share_login_sina_light;
    public static final int share_login_wx_dark_new = com.iqiyi.jiandan.R.drawable.share_login_wx_dark_new;
    public static final int share_login_wx_light = com.iqiyi.jiandan.R.drawable.share_login_wx_light;
    public static final int share_login_zfb_dark_new = com.iqiyi.jiandan.R.drawable.share_login_zfb_dark_new;
    public static final int share_login_zfb_light = com.iqiyi.jiandan.R.drawable.share_login_zfb_light;
    public static final int share_report = com.iqiyi.jiandan.R.drawable.share_report;
    public static final int share_shape_main_bg = com.iqiyi.jiandan.R.drawable.share_shape_main_bg;
    public static final int share_shape_main_bg_night = com.iqiyi.jiandan.R.drawable.share_shape_main_bg_night;
    public static final int share_shape_pad_bg = com.iqiyi.jiandan.R.drawable.share_shape_pad_bg;
    public static final int share_shape_pad_bg_night = com.iqiyi.jiandan.R.drawable.share_shape_pad_bg_night;

    private ShareDrawableRes() {
    }
}
