package app.passport.login2.modules;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.passport.bridge.api.LoginCallback;

/**
 * The listeners registered for changes of the signed-in user's information.
 */
public final class UserSessionModules {
    public static final UserSessionModules INSTANCE = new UserSessionModules();

    public final List<LoginCallback> loginCallbacks = new CopyOnWriteArrayList<>();

    /** How many times the user's information has changed since start. */
    public int userInfoChanges;

    private UserSessionModules() {
    }

    public void notifyUserInfoChanged() {
        userInfoChanges++;
    }
}
