package passport.runtime.user.state;

/**
 * Session-wide user state that outlives one page: the nickname waiting for review ("P00600"),
 * shown instead of the requested one while set.
 */
public final class UserStateHolder {
    public static final UserStateHolder instance = new UserStateHolder();

    public String pendingName;

    private UserStateHolder() {
    }
}
