/*
 * Dismiss listener for the level-3 sign-in failure dialog in RegisterConfirmCallback. On dismissal
 * it calls RegisterLoginHelper.finishActivity, which finishes the activity only when the activity
 * is non-null and closeAfterLogin is set.
 */
package passport.login.outer;

import android.content.DialogInterface;

import app.login.ui.BaseLoginActivity;

public class RegisterDismissListener implements DialogInterface.OnDismissListener {
    public final RegisterLoginHelper helper;
    public final BaseLoginActivity activity;

    public RegisterDismissListener(RegisterLoginHelper helper, BaseLoginActivity activity2) {
        this.helper = helper;
        this.activity = activity2;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        RegisterLoginHelper.finishActivity(this.helper, this.activity);
    }
}
