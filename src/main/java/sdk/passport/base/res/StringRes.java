package sdk.passport.base.res;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class StringRes {
    public static final int psdk_loading_wait = com.iqiyi.jiandan.R.string.psdk_loading_wait;

    private StringRes() {
    }
}
