/*
 * Click handler that sends the same setting_account_phone pingback as the phone-change handler,
 * but then starts the email verify flow through launchEmailVerify.
 */
package app.account.safety;

import android.view.View;

import passport.statistics.LoginStatistics;

public class PhoneSettingClickListener implements View.OnClickListener {
    public final PhoneSecurityFragment fragment;

    public PhoneSettingClickListener(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginStatistics.sendPassportPingback("setting_account_phone", "safety");
        PhoneSecurityFragment.launchEmailVerify(fragment);
    }
}
