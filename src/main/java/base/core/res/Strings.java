package base.core.res;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class Strings {
    public static final int empty_and_retry = com.iqiyi.jiandan.R.string.empty_and_retry;
    public static final int empty_login = com.iqiyi.jiandan.R.string.empty_login;
    public static final int empty_nothing = com.iqiyi.jiandan.R.string.empty_nothing;
    public static final int network_problem_click_to_solve = com.iqiyi.jiandan.R.string.network_problem_click_to_solve;

    private Strings() {
    }
}
