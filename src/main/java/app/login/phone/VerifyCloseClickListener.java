/*
 * Click listener that only sends a pingback on the "sxdx_ydwt" page, and keeps no reference to the
 * fragment it is given.
 */
package app.login.phone;

import android.view.View;

import passport.statistics.LoginStatistics;

public class VerifyCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        LoginStatistics.sendPassportPingback("sxdx_ydwt_qx", "sxdx_ydwt");
    }

    public VerifyCloseClickListener(PhoneVerifyCodeFragment presenter) {
    }
}
