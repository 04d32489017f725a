/*
 * Click handler that first copies the SMS page's agreement checkbox state into the shared session.
 * It then reports the passport page show and opens the phone-and-password login page in the same
 * activity.
 */
package app.passport.login;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.login.sms.SmsLoginFragment;
import account.lite.ui2.LitePhonePwdLoginUi;

public class LoginButtonListener implements View.OnClickListener {

    public final PassportLoginHelper loginHelper;
    public final LiteAccountActivity activity;
    public final SmsLoginFragment smsFragment;

    public LoginButtonListener(PassportLoginHelper loginHelper, SmsLoginFragment smsFragment, LiteAccountActivity activity) {
        this.loginHelper = loginHelper;
        this.smsFragment = smsFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sync runs first so the session already holds the checkbox state when the next page
        // is launched.
        PassportLoginHelper.syncAgreement(loginHelper, smsFragment);
        smsFragment.reportPassportShow();
        LitePhonePwdLoginUi.launch(activity);
    }
}
