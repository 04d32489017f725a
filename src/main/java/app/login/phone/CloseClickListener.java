/*
 * Handles the close tap of LiteVerifyPhonePage. It sends a close pingback under the host page's
 * name, hides the keyboard, and finishes the owning activity itself rather than just this view.
 */
package app.login.phone;

import android.view.View;

import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

public class CloseClickListener implements View.OnClickListener {
    public final LiteVerifyPhonePage owner;

    public CloseClickListener(LiteVerifyPhonePage owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        LoginStatistics.sendPassportPingbackOnly("psprt_close", owner.pageHost.getPageName());
        StringUtils.hideKeyboardForActivity(owner.activity);
        owner.activity.finish();
    }
}
