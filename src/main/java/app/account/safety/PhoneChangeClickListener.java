/*
 * Click handler that sends the setting_account_phone pingback and then starts the full verify flow
 * through PhoneSecurityFragment.launchFullVerify.
 */
package app.account.safety;

import android.view.View;

import passport.statistics.LoginStatistics;

public class PhoneChangeClickListener implements View.OnClickListener {
    public final PhoneSecurityFragment fragment;

    public PhoneChangeClickListener(PhoneSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginStatistics.sendPassportPingback("setting_account_phone", "safety");
        PhoneSecurityFragment.launchFullVerify(fragment);
    }
}
