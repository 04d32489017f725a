/*
 * Closes the verification flow on a click. It calls PhoneVerifyFlow.defaultString on the held
 * presenter, logs a login cancel with an empty argument, and then finishes the held activity.
 */
package app.verify.callback;

import android.view.View;

import app.login.ui.BaseLoginActivity;
import passport.statistics.LoginStatistics;

/**
 * Listener for the close button click.
 * Finishes the verification flow.
 */
public class CloseClickListener implements View.OnClickListener {
    public final PhoneVerifyFlow presenter;
    public final BaseLoginActivity activity;

    public CloseClickListener(PhoneVerifyFlow presenter, BaseLoginActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneVerifyFlow.defaultString(presenter);
        LoginStatistics.loginCancel("");
        // Finishing comes last, so the cancel is logged before the activity goes away.
        activity.finish();
    }
}
