package app.login;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_icon_bada = com.iqiyi.jiandan.R.drawable.psdk_icon_bada;
    public static final int psdk_icon_boboji = com.iqiyi.jiandan.R.drawable.psdk_icon_boboji;
    public static final int psdk_icon_dianshiguo = com.iqiyi.jiandan.R.drawable.psdk_icon_dianshiguo;
    public static final int psdk_icon_fanfan = com.iqiyi.jiandan.R.drawable.psdk_icon_fanfan;
    public static final int psdk_icon_fast_iqiyi = com.iqiyi.jiandan.R.drawable.psdk_icon_fast_iqiyi;
    public static final int psdk_icon_manhua = com.iqiyi.jiandan.R.drawable.psdk_icon_manhua;
    public static final int psdk_icon_paopao = com.iqiyi.jiandan.R.drawable.psdk_icon_paopao;
    public static final int psdk_icon_qibabu = com.iqiyi.jiandan.R.drawable.psdk_icon_qibabu;
    public static final int psdk_icon_qixiu = com.iqiyi.jiandan.R.drawable.psdk_icon_qixiu;
    public static final int psdk_icon_qiyi_pad = com.iqiyi.jiandan.R.drawable.psdk_icon_qiyi_pad;
    public static final int psdk_icon_suike = com.iqiyi.jiandan.R.drawable.psdk_icon_suike;
    public static final int psdk_icon_suikechaungzuo = com.iqiyi.jiandan.R.drawable.psdk_icon_suikechaungzuo;
    public static final int psdk_icon_vr = com.iqiyi.jiandan.R.drawable.psdk_icon_vr;
    public static final int psdk_icon_yuedu = com.iqiyi.jiandan.R.drawable.psdk_icon_yuedu;
    public static final int psdk_icon_zalvofen = com.iqiyi.jiandan.R.drawable.psdk_icon_zalvofen;
    public static final int psdk_multi_account_mark = com.iqiyi.jiandan.R.drawable.psdk_multi_account_mark;

    private DrawableRes() {
    }
}
