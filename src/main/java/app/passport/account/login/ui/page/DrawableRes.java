package app.passport.account.login.ui.page;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class DrawableRes {
    public static final int psdk_logout_progress_bg = com.iqiyi.jiandan.R.drawable.psdk_logout_progress_bg;

    private DrawableRes() {
    }
}
