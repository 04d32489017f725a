package app.login.phone;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;

public class SmsDirectCheckCallback implements ResultCallback {
    public final PhoneUpSmsDirectActivity activity;
    public SmsDirectCheckCallback(PhoneUpSmsDirectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object data) {
        // The success data is taken as the token string.
        String token = (String) data;
        PhoneUpSmsDirectActivity.handleSmsReceived(activity, token);
    }
    @Override
    public void onFailed(Object errorCode) {
        LoginStatistics.log("PhoneUpSmsDirectActivity", "check message fail");
        PhoneUpSmsDirectActivity.onVerifyFailed(activity);
        activity.finish();
    }
}
