package lib.base.skin.core;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class SkinDrawables {
    public static final int titlebar_gradient_bg = com.iqiyi.jiandan.R.drawable.titlebar_gradient_bg;
    public static final int titlebar_gradient_opacity_bg = com.iqiyi.jiandan.R.drawable.titlebar_gradient_opacity_bg;

    private SkinDrawables() {
    }
}
