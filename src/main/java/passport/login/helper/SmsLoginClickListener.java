/*
 * Handles the SMS-login button of the login-protect dialog: it records the message as a login
 * success and opens result page 6104 with no extra bundle.
 */
package passport.login.helper;

import android.view.View;

import app.login.ui.BaseLoginActivity;
import passport.statistics.LoginStatistics;

public final class SmsLoginClickListener implements View.OnClickListener
{
    public final String message;
    public final BaseLoginActivity activity;

    public SmsLoginClickListener(String message, BaseLoginActivity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginStatistics.loginSuccess(message);
        activity.dispatchResultPage(6104, false, false, null);
    }
}
