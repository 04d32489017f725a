/*
 * Callback for the verify-center check that SmsDirectPollTask makes when the inspect flag is set.
 */
package app.login.phone;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import account.callback.ActionCallback;
import passport.statistics.LoginStatistics;

public class SmsDirectNetworkCallback implements ActionCallback {
    public final PhoneUpSmsDirectActivity activity;
    public SmsDirectNetworkCallback(PhoneUpSmsDirectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        // Success carries no token here, so an empty string goes to handleSmsReceived, where
        // SmsDirectCheckCallback passes the server's token.
        PhoneUpSmsDirectActivity.handleSmsReceived(activity, "");
    }
    @Override
    public void onFailed(String code, String msg) {
        // Failure and cancel are handled identically: log, report the failed verification, finish
        // the activity.
        LoginStatistics.logMessage("PhoneUpSmsDirectActivity", "doInitpageAction onNetworkError");
        PhoneUpSmsDirectActivity.onVerifyFailed(activity);
        activity.finish();
    }
    @Override
    public void onCancel() {
        LoginStatistics.logMessage("PhoneUpSmsDirectActivity", "doInitpageAction onNetworkError");
        PhoneUpSmsDirectActivity.onVerifyFailed(activity);
        activity.finish();
    }
}
