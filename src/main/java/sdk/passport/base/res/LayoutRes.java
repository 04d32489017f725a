package sdk.passport.base.res;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class LayoutRes {
    public static final int psdk_activity_test_passport = com.iqiyi.jiandan.R.layout.psdk_activity_test_passport;

    private LayoutRes() {
    }
}
