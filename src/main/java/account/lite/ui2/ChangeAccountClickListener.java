/*
 * Handles the change-account action on the re-login page. It stores the page's protocol-agreement
 * state, sends a switch pingback tagged with the page's stats tag, and opens the SMS login page.
 */
package account.lite.ui2;

import android.view.View;

import passport.statistics.LoginStatistics;
import app.login.sms.SmsLoginFragment;

public class ChangeAccountClickListener implements View.OnClickListener {
    public final LiteReSnsLoginUi page;

    public ChangeAccountClickListener(LiteReSnsLoginUi page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        LiteReSnsLoginUi.saveProtocolStateFromChangeAccount(page);
        LoginStatistics.sendPingbackAndLog("pssdkhf-oc-sw", "Passport", page.statsTag);
        SmsLoginFragment.show(page.activity);
    }
}
