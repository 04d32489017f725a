/*
 * Dismiss listener that sends the same pingback as PhoneVerifyDismissListener and then finishes
 * PhoneUpSmsDirectActivity, so closing the dialog in any way also closes the activity.
 */
package app.login.phone;

import android.content.DialogInterface;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import passport.statistics.LoginStatistics;

public class SmsDirectDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneUpSmsDirectActivity activity;
    public SmsDirectDismissListener(PhoneUpSmsDirectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        LoginStatistics.sendPassportPingback("sxdx_yzsb", "sxdx_yzsb_qr");
        activity.finish();
    }
}
