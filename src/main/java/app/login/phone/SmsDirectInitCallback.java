/*
 * Callback for the request that prepares an upstream SMS in PhoneUpSmsDirectActivity. It stores
 * the service number, message content and token on the activity, then opens the SMS intent.
 */
package app.login.phone;

import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import app.login.finger.StringUtils;
import app.passport.bridge.http.request.ResultCallback;

public class SmsDirectInitCallback implements ResultCallback {
    public final PhoneUpSmsDirectActivity activity;
    public SmsDirectInitCallback(PhoneUpSmsDirectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object data) {
        VerifyCenterInitResult result = (VerifyCenterInitResult) data;
        // Both paths return early once the activity is finishing, so a late response neither
        // writes fields nor finishes it again.
        if (activity.isFinishing()) return;
        activity.serviceNum = result.getServiceNum();
        activity.smsContent = result.getContent();
        activity.upToken = result.getToken();
        // All three values must be non-empty; if any is empty, loading is dismissed and the
        // activity finishes without the SMS intent.
        if (StringUtils.isEmpty(activity.serviceNum) || StringUtils.isEmpty(activity.smsContent) || StringUtils.isEmpty(activity.upToken)) {
            activity.dismissLoading();
            activity.finish();
        } else {
            activity.dismissLoading();
            PhoneUpSmsDirectActivity.sendSmsIntent(activity);
        }
    }
    @Override
    public void onFailed(Object errorCode) {
        if (activity.isFinishing()) return;
        activity.dismissLoading();
        activity.finish();
    }
}
