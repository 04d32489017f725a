package app.passport.bridge.api;

import app.passport.login2.modules.UserSessionModules;

/**
 * Adds a listener to those told when the user's information changes.
 */
public final class LoginCallbackRegistry {

    private LoginCallbackRegistry() {
    }

    public static void register(LoginCallback<?> callback) {
        if (!UserSessionModules.INSTANCE.loginCallbacks.contains(callback)) {
            UserSessionModules.INSTANCE.loginCallbacks.add(callback);
        }
    }
}
