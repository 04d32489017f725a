package app.login.page;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int baidu_other_login_dark = com.iqiyi.jiandan.R.drawable.baidu_other_login_dark;
    public static final int baidu_other_login_light = com.iqiyi.jiandan.R.drawable.baidu_other_login_light;
    public static final int finger_other_login_dark = com.iqiyi.jiandan.R.drawable.finger_other_login_dark;
    public static final int finger_other_login_green = com.iqiyi.jiandan.R.drawable.finger_other_login_green;
    public static final int finger_other_login_light = com.iqiyi.jiandan.R.drawable.finger_other_login_light;
    public static final int other_more_img_dark = com.iqiyi.jiandan.R.drawable.other_more_img_dark;
    public static final int other_more_img_light = com.iqiyi.jiandan.R.drawable.other_more_img_light;
    public static final int psdk_bada = com.iqiyi.jiandan.R.drawable.psdk_bada;
    public static final int psdk_boboji = com.iqiyi.jiandan.R.drawable.psdk_boboji;
    public static final int psdk_close_gray_icon = com.iqiyi.jiandan.R.drawable.psdk_close_gray_icon;
    public static final int psdk_close_gray_icon_dark = com.iqiyi.jiandan.R.drawable.psdk_close_gray_icon_dark;
    public static final int psdk_dianshiguo = com.iqiyi.jiandan.R.drawable.psdk_dianshiguo;
    public static final int psdk_fanfanxingqiu = com.iqiyi.jiandan.R.drawable.psdk_fanfanxingqiu;
    public static final int psdk_fiqiyi = com.iqiyi.jiandan.R.drawable.psdk_fiqiyi;
    public static final int psdk_icon_inspect_level1 = com.iqiyi.jiandan.R.drawable.psdk_icon_inspect_level1;
    public static final int psdk_icon_inspect_level2 = com.iqiyi.jiandan.R.drawable.psdk_icon_inspect_level2;
    public static final int psdk_icon_inspect_level3 = com.iqiyi.jiandan.R.drawable.psdk_icon_inspect_level3;
    public static final int psdk_icon_zalvofen = com.iqiyi.jiandan.R.drawable.psdk_icon_zalvofen;
    public static final int psdk_iqiyivr = com.iqiyi.jiandan.R.drawable.psdk_iqiyivr;
    public static final int psdk_lite_iqiyi_pad = com.iqiyi.jiandan.R.drawable.psdk_lite_iqiyi_pad;
    public static final int psdk_lite_login_iqiyi = com.iqiyi.jiandan.R.drawable.psdk_lite_login_iqiyi;
    public static final int psdk_lite_login_xiaomi = com.iqiyi.jiandan.R.drawable.psdk_lite_login_xiaomi;
    public static final int psdk_lite_share_login_baidu = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_baidu;
    public static final int psdk_lite_share_login_qq = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_qq;
    public static final int psdk_lite_share_login_qr_dark = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_qr_dark;
    public static final int psdk_lite_share_login_qr_green = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_qr_green;
    public static final int psdk_lite_share_login_qr_light = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_qr_light;
    public static final int psdk_lite_share_login_sina = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_sina;
    public static final int psdk_lite_share_login_wx = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_wx;
    public static final int psdk_manhua = com.iqiyi.jiandan.R.drawable.psdk_manhua;
    public static final int psdk_my_main_login_img = com.iqiyi.jiandan.R.drawable.psdk_my_main_login_img;
    public static final int psdk_paopao = com.iqiyi.jiandan.R.drawable.psdk_paopao;
    public static final int psdk_qibabu = com.iqiyi.jiandan.R.drawable.psdk_qibabu;
    public static final int psdk_qixiu = com.iqiyi.jiandan.R.drawable.psdk_qixiu;
    public static final int psdk_suike = com.iqiyi.jiandan.R.drawable.psdk_suike;
    public static final int psdk_suikechuangzuo = com.iqiyi.jiandan.R.drawable.psdk_suikechuangzuo;
    public static final int psdk_yuedu = com.iqiyi.jiandan.R.drawable.psdk_yuedu;
    public static final int qq_other_login_dark = com.iqiyi.jiandan.R.drawable.qq_other_login_dark;
    public static final int qq_other_login_light = com.iqiyi.jiandan.R.drawable.qq_other_login_light;
    public static final int weibo_other_login_dark = com.iqiyi.jiandan.R.drawable.weibo_other_login_dark;
    public static final int weibo_other_login_lght = com.iqiyi.jiandan.R.drawable.weibo_other_login_lght;
    public static final int weixin_other_login_dark = com.iqiyi.jiandan.R.drawable.weixin_other_login_dark;
    public static final int weixin_other_login_light = com.iqiyi.jiandan.R.drawable.weixin_other_login_light;
    public static final int xiaomi_other_login_dark = com.iqiyi.jiandan.R.drawable.xiaomi_other_login_dark;
    public static final int xiaomi_other_login_light = com.iqiyi.jiandan.R.drawable.xiaomi_other_login_light;
    public static final int psdk_lite_icon_area_entrance = com.iqiyi.jiandan.R.drawable.psdk_lite_icon_area_entrance;
    public static final int psdk_lite_icon_area_entrance_dark = com.iqiyi.jiandan.R.drawable.psdk_lite_icon_area_entrance_dark;

    private DrawableRes() {
    }
}
