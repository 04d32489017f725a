/*
 * Dismiss handler that resumes authorization: however its dialog closes, it passes the stored
 * activity to AuthorizationActivity.continueAuthorize.
 */
package app.zalvofen.auth;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public class AuthorizationDismissListener implements DialogInterface.OnDismissListener {

    public final AuthorizationActivity activity;

    public AuthorizationDismissListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AuthorizationActivity.continueAuthorize(activity);
    }
}
