package account.login.fingerprint;

import android.content.DialogInterface;

import app.login.ui.BaseLoginActivity;
import passport.finger.FingerLoginHelper;

/**
 * Dismiss listener that shows the message dialog only when showMessage is set, then always closes
 * the fingerprint activities, whatever ended the dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final boolean showMessage;
    public final String title;
    public final String message;
    public final BaseLoginActivity activity;

    public DialogDismissListener(boolean showMessage,
                                 String title,
                                 String message,
                                 BaseLoginActivity activity) {
        this.showMessage = showMessage;
        this.title = title;
        this.message = message;
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (showMessage) {
            app.login.finger.FingerLoginHelper.notifyFingerResult(title, message);
        }
        app.login.finger.FingerLoginHelper.finishFingerActivities(activity);
    }
}
