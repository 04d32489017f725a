package account.login.res.images;

/**
 * Drawable resource ids (R.drawable) under the names this code uses.
 */
public final class ImageRes {
    public static final int psdk_iqiyi_logo = com.iqiyi.jiandan.R.drawable.psdk_iqiyi_logo;

    private ImageRes() {
    }
}
