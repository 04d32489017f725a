/*
 * On click, sends a pingback on the "sxdx_ydwt" page, then has the fragment request a verification
 * code through the static requestVerifyCode, in that order.
 */
package app.login.phone;

import android.view.View;

import passport.statistics.LoginStatistics;

public class VerifyTipClickListener implements View.OnClickListener {

    public final PhoneVerifyCodeFragment presenter;

    public VerifyTipClickListener(PhoneVerifyCodeFragment presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("sxdx_ydwt_sxyz", "sxdx_ydwt");
        PhoneVerifyCodeFragment.requestVerifyCode(presenter);
    }
}
