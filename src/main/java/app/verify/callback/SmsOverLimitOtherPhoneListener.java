/*
 * Click handler for the over-limit dialog's other-phone button: it resets session flags, asks the
 * host activity to open phone verification with the captured phone, area code and action code, and
 * sends two pingbacks. The captured values are final, so later startVerify calls on the controller
 * do not change them.
 */
package app.verify.callback;

import android.view.View;

import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;

public class SmsOverLimitOtherPhoneListener implements View.OnClickListener {

    public final VerifyController controller;
    public final boolean isPrimary;
    public final String phoneNumber;
    public final String areaCode;
    public final int actionVcode;

    public SmsOverLimitOtherPhoneListener(VerifyController controller, boolean isPrimary, String phoneNumber, String areaCode, int actionVcode) {
        this.controller = controller;
        this.isPrimary = isPrimary;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.actionVcode = actionVcode;
    }

    @Override
    public void onClick(View view) {
        UserSession session = UserSession.InstanceHolder.instance;
        // Clearing olVerification stops the verification page reporting under
        // ol_verification_phone.
        session.olVerification = false;
        session.isPhoneSmsVerify = true;
        controller.activity.openPhoneVerify(isPrimary, phoneNumber, areaCode, actionVcode);
        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_2/2", null);
        LoginStatistics.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
    }
}
