/*
 * Click handler that syncs the SMS page's agreement checkbox into the session, reports the
 * passport view, and starts the lite mobile login with the SMS fragment.
 */
package app.passport.login;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.login.sms.SmsLoginFragment;
import account.login.callback.MobileLoginHelper;

public class SmsLoginListener implements View.OnClickListener {
    public final PassportLoginHelper loginHelper;
    public final SmsLoginFragment smsFragment;
    public final LiteAccountActivity activity;

    public SmsLoginListener(PassportLoginHelper loginHelper, SmsLoginFragment smsFragment, LiteAccountActivity activity) {
        this.loginHelper = loginHelper;
        this.smsFragment = smsFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sync runs before loginLite so the session flag is already set when the mobile login
        // starts.
        PassportLoginHelper.syncAgreement(loginHelper, smsFragment);
        smsFragment.reportPassportView();
        MobileLoginHelper.loginLite(activity, smsFragment);
    }
}
