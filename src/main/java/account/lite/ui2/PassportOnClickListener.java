/*
 * On click, hides the host's keyboard and sends a pingback. It then starts the lite mobile login
 * through MobileLoginHelper, passing the host's activity and the host itself.
 */
package account.lite.ui2;

import android.view.View;

import account.login.callback.MobileLoginHelper;
import passport.statistics.LoginStatistics;

public class PassportOnClickListener implements View.OnClickListener {
    public final AbsLitePasswordLoginUI host;

    public PassportOnClickListener(AbsLitePasswordLoginUI host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.hideKeyboard();
        LoginStatistics.sendPingbackAndLog("pssdkhf-psph-oc", "Passport", "pssdkhf-psph");
        MobileLoginHelper.loginLite(host.activity, host);
    }
}
