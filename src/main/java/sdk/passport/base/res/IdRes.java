package sdk.passport.base.res;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class IdRes {
    public static final int bt_login = com.iqiyi.jiandan.R.id.bt_login;
    public static final int gv_main = com.iqiyi.jiandan.R.id.gv_main;

    private IdRes() {
    }
}
