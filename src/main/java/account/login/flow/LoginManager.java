/*
 * A lazily created singleton that forwards token and verification calls to
 * app.passport.login2.LoginManager. setVerificationState writes that manager's field and also
 * saves the value in shared preferences under VERIFICATION_STATE, keeping the stored copy in step
 * with the in-memory one.
 */
package account.login.flow;

import account.callback.ActionCallback;
import passport.runtime.PassportUtils;

public final class LoginManager {
    public static volatile LoginManager instance;

    /**
     * Double-checked locking: the volatile field makes an instance built by one thread fully
     * visible to others, and the second null check inside the lock stops a duplicate.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void registerListener(ActionCallback actionCallback) {
        // Passes an empty first argument; the outcome is delivered to actionCallback.
        app.passport.login2.LoginManager.getInstance().queryVerificationState2("", actionCallback);
    }

    public String getLoginToken() {
        return app.passport.login2.LoginManager.getInstance().getUniqueId();
    }

    public void setLoginToken(String deviceToken) {
        app.passport.login2.LoginManager.getInstance().updateAuthCookie(deviceToken);
    }

    public void setVerificationState(int verificationState) {
        app.passport.login2.LoginManager.getInstance().verificationState = verificationState;
        PassportUtils.putIntValue("VERIFICATION_STATE", verificationState, PassportUtils.getSharedPreferencesName());
    }
}
