package app;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class ResourceIds {
    public static final int is_theme_res_night = com.iqiyi.jiandan.R.string.is_theme_res_night;

    private ResourceIds() {
    }
}
