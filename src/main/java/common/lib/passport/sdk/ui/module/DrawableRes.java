package common.lib.passport.sdk.ui.module;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int base_check_icon = com.iqiyi.jiandan.R.drawable.base_check_icon;
    public static final int base_check_icon_dark = com.iqiyi.jiandan.R.drawable.base_check_icon_dark;
    public static final int psdk_bada = com.iqiyi.jiandan.R.drawable.psdk_bada;
    public static final int psdk_boboji = com.iqiyi.jiandan.R.drawable.psdk_boboji;
    public static final int psdk_dianshiguo = com.iqiyi.jiandan.R.drawable.psdk_dianshiguo;
    public static final int psdk_fanfanxingqiu = com.iqiyi.jiandan.R.drawable.psdk_fanfanxingqiu;
    public static final int psdk_fiqiyi = com.iqiyi.jiandan.R.drawable.psdk_fiqiyi;
    public static final int psdk_iqiyivr = com.iqiyi.jiandan.R.drawable.psdk_iqiyivr;
    public static final int psdk_lite_iqiyi_pad = com.iqiyi.jiandan.R.drawable.psdk_lite_iqiyi_pad;
    public static final int psdk_lite_login_apple = com.iqiyi.jiandan.R.drawable.psdk_lite_login_apple;
    public static final int psdk_lite_login_apple_dark = com.iqiyi.jiandan.R.drawable.psdk_lite_login_apple_dark;
    public static final int psdk_lite_login_iqiyi = com.iqiyi.jiandan.R.drawable.psdk_lite_login_iqiyi;
    public static final int psdk_lite_login_xiaomi = com.iqiyi.jiandan.R.drawable.psdk_lite_login_xiaomi;
    public static final int psdk_lite_share_login_baidu = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_baidu;
    public static final int psdk_lite_share_login_qq = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_qq;
    public static final int psdk_lite_share_login_qr = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_qr;
    public static final int psdk_lite_share_login_sina = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_sina;
    public static final int psdk_lite_share_login_wx = com.iqiyi.jiandan.R.drawable.psdk_lite_share_login_wx;
    public static final int psdk_manhua = com.iqiyi.jiandan.R.drawable.psdk_manhua;
    public static final int psdk_paopao = com.iqiyi.jiandan.R.drawable.psdk_paopao;
    public static final int psdk_qibabu = com.iqiyi.jiandan.R.drawable.psdk_qibabu;
    public static final int psdk_qixiu = com.iqiyi.jiandan.R.drawable.psdk_qixiu;
    public static final int psdk_suike = com.iqiyi.jiandan.R.drawable.psdk_suike;
    public static final int psdk_suikechuangzuo = com.iqiyi.jiandan.R.drawable.psdk_suikechuangzuo;
    public static final int psdk_yuedu = com.iqiyi.jiandan.R.drawable.psdk_yuedu;

    private DrawableRes() {
    }
}
