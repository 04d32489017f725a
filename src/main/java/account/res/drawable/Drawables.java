package account.res.drawable;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class Drawables {
    public static final int psdk_iqiyi_logo = com.iqiyi.jiandan.R.drawable.psdk_iqiyi_logo;

    private Drawables() {
    }
}
