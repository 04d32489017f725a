/*
 * Click listener that resets LoginState's shared pollCount to zero before opening the phone
 * account screen. It opens the screen from the stored activity, the constructor's second argument,
 * with fixed options 16, null, false and -1.
 */
package app.login.third;

import android.app.Activity;
import android.view.View;

import account.login.flow.LoginState;
import org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity;
import passport.ui.account.AccountUiHelper;

public class VerifyPhoneClickListener implements View.OnClickListener {
    public final Activity activity;
    public VerifyPhoneClickListener(VerificationPhoneActivity activity, Activity verifyActivity) {
        this.activity = verifyActivity;
    }
    @Override
    public void onClick(View v) {
        LoginState.SingletonHolder.instance.pollCount = 0;
        AccountUiHelper.startPhoneAccountWithOptions(activity, 16, null, false, -1);
    }
}
