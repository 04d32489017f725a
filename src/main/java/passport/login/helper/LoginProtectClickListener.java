/*
 * Handles the close button of the login-protect dialog: it finishes the activity for a new user,
 * then records the stored message as a login cancel.
 */
package passport.login.helper;

import android.view.View;

import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import account.login.flow.LoginState;

public final class LoginProtectClickListener implements View.OnClickListener
{
    public final BaseLoginActivity activity;
    public final String message;

    public LoginProtectClickListener(BaseLoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException when the LoginState singleton is not yet set, before any
        // finish or logging.
        if (LoginState.SingletonHolder.instance == null) {
            throw new NullPointerException();
        }
        if (UserSession.InstanceHolder.instance.newUser && activity != null) {
            activity.finish();
        }
        LoginStatistics.loginCancel(message);
    }
}
