/*
 * Click handler for the SMS verify button. After a pingback it passes the action code fixed at
 * construction to onPhoneVerifyClick, so the presenter decides what the code means.
 */
package account.verify3;

import android.view.View;

import passport.statistics.LoginStatistics;

public class SmsVerifyClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment presenter;
    public final int action;

    public SmsVerifyClickListener(PhoneSafetyInspectionFragment phoneInspectActFragment, int statusCode) {
        presenter = phoneInspectActFragment;
        action = statusCode;
    }

    @Override public void onClick(View v) {
        LoginStatistics.sendPassportPingback("modpsd_smsverify_button", "modpsd_noverify");
        presenter.onPhoneVerifyClick(action);
    }
}
