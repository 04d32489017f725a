package lib.login.core.res.gen.resource;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_account_question = com.iqiyi.jiandan.R.drawable.psdk_account_question;
    public static final int psdk_back_42_icon = com.iqiyi.jiandan.R.drawable.psdk_back_42_icon;
    public static final int psdk_back_42_icon_dark = com.iqiyi.jiandan.R.drawable.psdk_back_42_icon_dark;

    private DrawableRes() {
    }
}
