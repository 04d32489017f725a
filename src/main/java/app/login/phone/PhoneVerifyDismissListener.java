/*
 * Dismiss listener for a PhoneVerifyUpSmsUi dialog that only sends a pingback, with the same two
 * values SmsDirectDismissListener and SendCodeClickListener report.
 */
package app.login.phone;

import android.content.DialogInterface;

import passport.statistics.LoginStatistics;

public class PhoneVerifyDismissListener implements DialogInterface.OnDismissListener {
    public PhoneVerifyDismissListener(PhoneVerifyUpSmsUi ui) {}
    @Override
    public void onDismiss(DialogInterface dialog) {
        LoginStatistics.sendPassportPingback("sxdx_yzsb", "sxdx_yzsb_qr");
    }
}
