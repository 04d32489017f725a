/*
 * When the dialog it is attached to is dismissed, runs
 * FingerLoginHelper.handleFingerActivityResult for the stored activity and then
 * FingerLoginHelper.finishLoginPage with false, in that order.
 */
package account.login.fingerprint;

import android.app.Activity;
import android.content.DialogInterface;

import app.login.finger.FingerLoginHelper;
import app.login.ui.BaseLoginActivity;

public final class FingerDismissListener implements DialogInterface.OnDismissListener {
    public final BaseLoginActivity activityRef;

    public FingerDismissListener(final BaseLoginActivity activity) {
        this.activityRef = activity;
    }

    @Override
    public void onDismiss(final DialogInterface ignored) {
        FingerLoginHelper.handleFingerActivityResult(this.activityRef);
        FingerLoginHelper.finishLoginPage(this.activityRef, false);
    }
}
