package account.verify3;

import android.view.View;

import passport.statistics.LoginStatistics;

public class SmsNoVerifyClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment presenter;

    public SmsNoVerifyClickListener(PhoneSafetyInspectionFragment phoneInspectActFragment) {
        presenter = phoneInspectActFragment;
    }

    @Override public void onClick(View v) {
        LoginStatistics.sendPassportPingback("modpsd_smsverify_button", "modpsd_noverify");
        // Uses the SMS-verify pingback name; the button starts the one-key phone verification.
        presenter.startOneKeyVerify();
    }
}
