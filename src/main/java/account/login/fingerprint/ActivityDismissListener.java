/*
 * Dismiss listener that, however its dialog is closed, returns control to the fingerprint result
 * handling of the login activity given at construction.
 */
package account.login.fingerprint;

import android.content.DialogInterface;

import app.login.ui.BaseLoginActivity;
import passport.finger.FingerLoginHelper;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {

    public final BaseLoginActivity activity;

    public ActivityDismissListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
    }
}
