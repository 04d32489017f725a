/*
 * Dismiss listener for the error dialog that RegisterConfirmCallback.onFailed shows for unlisted
 * codes. When the dialog closes, it calls RegisterLoginHelper.finishActivity, which ends the
 * activity only if the session's closeAfterLogin flag is set.
 */
package passport.login.outer;

import android.content.DialogInterface;

public class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    public final RegisterConfirmCallback callback;

    public ConfirmDismissListener(RegisterConfirmCallback callback) {
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        RegisterConfirmCallback registerConfirmCallback = this.callback;
        RegisterLoginHelper.finishActivity(registerConfirmCallback.helper, registerConfirmCallback.activity);
    }
}
