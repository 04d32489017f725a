/*
 * Click handler for the over-limit dialog's first button: it clears olVerification, asks the host
 * activity to open the inspect-phone page with the captured phone, area code and action code,
 * hands the activity to the user session, and sends the same two pingbacks as the other-phone
 * button.
 */
package app.verify.callback;

import android.view.View;

import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;

public class SmsOverLimitRetryListener implements View.OnClickListener {

    public final VerifyController controller;
    public final boolean isPrimary;
    public final String phoneNumber;
    public final String areaCode;
    public final int actionVcode;

    public SmsOverLimitRetryListener(VerifyController controller, boolean isPrimary, String phoneNumber, String areaCode, int actionVcode) {
        this.controller = controller;
        this.isPrimary = isPrimary;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.actionVcode = actionVcode;
    }

    @Override
    public void onClick(View view) {
        // Unlike the other-phone button, isPhoneSmsVerify is left unchanged here.
        UserSession.InstanceHolder.instance.olVerification = false;
        controller.activity.openInspectPhone(isPrimary, phoneNumber, areaCode, actionVcode);
        UserSession.InstanceHolder.instance.setActivity(controller.activity);
        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_2/2", null);
        LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}
