package app.video.passport.ui.account.page;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class StyleRes {
    public static final int psdk_lite_fullscreen = com.iqiyi.jiandan.R.style.psdk_lite_fullscreen;

    private StyleRes() {
    }
}
