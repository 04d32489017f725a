/*
 * Handles the first button of the SMS over-limit alert built by SmsVerifyDialog. It opens the
 * direct SMS verification page with the number, area code and page action captured when the alert
 * was built, then binds the activity to the shared UserSession.
 */
package passport.multiaccount;

import android.view.View;

import app.login.ui.BaseLoginActivity;

import app.passport.login2.UserSession;

public class OverLimitPrimaryListener implements View.OnClickListener {

    public final SmsVerifyDialog dialog;
    public final BaseLoginActivity activity;
    public final int pageAction;
    public final String phoneNumber;
    public final String areaCode;

    public OverLimitPrimaryListener(SmsVerifyDialog dialog, BaseLoginActivity activity, int pageAction, String phoneNumber, String areaCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.pageAction = pageAction;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }

    @Override
    public void onClick(View v) {
        SmsVerifyDialog.openSmsVerifyPage(this.dialog, this.activity, this.pageAction, this.phoneNumber, this.areaCode);
        UserSession.InstanceHolder.instance.bindActivity(this.activity);
    }
}
