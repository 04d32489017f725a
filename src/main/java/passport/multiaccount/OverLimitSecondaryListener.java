/*
 * Handles the second button of the SMS over-limit alert built by SmsVerifyDialog. It sets
 * forceSmsVerify on the shared UserSession, then opens the activity's verification page with the
 * number, area code and page action captured when the alert was built.
 */
package passport.multiaccount;

import android.view.View;

import app.login.ui.BaseLoginActivity;

import app.passport.login2.UserSession;

public class OverLimitSecondaryListener implements View.OnClickListener {

    public final SmsVerifyDialog dialog;
    public final BaseLoginActivity activity;
    public final int pageAction;
    public final String phoneNumber;
    public final String areaCode;

    public OverLimitSecondaryListener(SmsVerifyDialog dialog, BaseLoginActivity activity, int pageAction, String phoneNumber, String areaCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.pageAction = pageAction;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }

    @Override
    public void onClick(View v) {
        UserSession.InstanceHolder.instance.forceSmsVerify = true;
        SmsVerifyDialog.showSmsVerifyPage(this.dialog, this.activity, this.pageAction, this.phoneNumber, this.areaCode);
    }
}
