/*
 * Click handler for the cancel button of the SMS-over-limit dialog built in VerifyController; it
 * sends two pingbacks and then records the login as cancelled.
 */
package app.verify.callback;

import android.view.View;

import passport.statistics.LoginStatistics;

public class CancelVerifyListener implements View.OnClickListener {

    public final VerifyController controller;

    public CancelVerifyListener(VerifyController controller) {
        this.controller = controller;
    }


    @Override
    public void onClick(View view) {
        LoginStatistics.sendPassportPingbackOnly("psprt_P00174_1/2", null);
        LoginStatistics.sendPassportPingback("sxdx_dxsx_qx", "sxdx_dxsx");
        LoginStatistics.loginCancel(null);
    }
}
