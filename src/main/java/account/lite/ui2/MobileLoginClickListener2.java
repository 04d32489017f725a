/*
 * Handles the mobile one-tap option on the re-login page. It saves the protocol state, sends a
 * pingback with the page's stats tag, and starts lite mobile login with the page as host.
 */
package account.lite.ui2;

import android.view.View;

import account.login.callback.MobileLoginHelper;
import passport.statistics.LoginStatistics;

public class MobileLoginClickListener2 implements View.OnClickListener {
    public final LiteReSnsLoginUi page;

    public MobileLoginClickListener2(LiteReSnsLoginUi page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        LiteReSnsLoginUi.saveProtocolStateFromMobileLogin(page);
        LoginStatistics.sendPingbackAndLog("pssdkhf-tp2-oc", "Passport", page.statsTag);
        MobileLoginHelper.loginLite(page.activity, page);
    }
}
