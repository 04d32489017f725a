/*
 * Handles the server's answer to a fingerprint login. Success records the finger as the last login
 * way and as registered, then lets the activity retry or finish. Failures are split by code:
 * P00908 shows the new-device dialog, P00950 and P00951 go to second verification, and any other
 * code shows a failure message through the source page. In the first two cases a verify-code page
 * also gets message 2 on its countdown handler. Network cancellation shows a retry message and
 * returns to fingerprint result handling.
 */
package account.login.fingerprint;

import app.ui.page.PhoneBasePage;
import app.login.phone.PhoneVerifyCodeFragment;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import account.callback.ActionCallback;
import core.finger.FingerRegisterHelper;
import kotlin.jvm.internal.Intrinsics;
import passport.finger.FingerLoginHelper;
import passport.statistics.LoginStatistics;
import account.verify2.SecondVerifyHandler;
import app.login.sms.CountdownHandler;

/**
 * 指纹登录接口返回值回调处理
 */
public final class FingerLoginResultCallback implements ActionCallback {

    /**
     * 登录页
     */
    public final BaseLoginActivity activity;

    /**
     * 监听器
     */
    public final PhoneBasePage listener;

    /**
     * May be null. It is checked for null before messages are sent on it.
     */
    public final CountdownHandler handler;

    public FingerLoginResultCallback(BaseLoginActivity activity,
                                     PhoneBasePage listener,
                                     CountdownHandler handler) {
        this.activity = activity;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * 指纹登录成功
     */
    @Override
    public void onSuccess() {
        LoginStatistics.sendPassportPingback("", "finger_login0k");
        app.login.finger.FingerLoginHelper.setLastLoginWay("login_last_by_finger");
        FingerRegisterHelper.setFingerAlreadyRegistered(true);
        activity.dismissLoading();
        activity.retryOrFinish();
        LoginStatistics.logMessage("FingerLoginHelper ", "login by finger success");
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        // Cancellation is reported as a network failure with an empty code.
        String message = activity.getString(PassportStrings.psdk_tips_network_fail_and_try);
        FingerLoginHelper.showFailureMessage(activity, listener, handler, "", message);
        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
    }

    @Override
    public void onFailed(String code, String info) {
        activity.dismissLoading();
        LoginStatistics.sendFingerprintPingback(
                    4,
                    code);
        // P00908 opens the new-device guard dialog, as the Xiaomi sign-in does for its unproven device.
        if ("P00908".equals(code)) {
            passport.login.helper.PassportHelper.showNewDeviceDialog(
                activity,
                "accguard_unprodevlogin"
            );
            // Only a verify-code fragment with a non-null handler gets message 2. Other pages just
            // see the dialog.
            if (listener instanceof PhoneVerifyCodeFragment && handler != null) {
                handler.sendEmptyMessage(2);
            }
        } else if (Intrinsics.areEqual("P00950", code) || Intrinsics.areEqual("P00951", code)) {
            // The null third argument gives the second-verification handler no callback.
            new SecondVerifyHandler(activity).handleVerifyCodeWithCallback(code, info, null);
            if (listener instanceof PhoneVerifyCodeFragment && handler != null) {
                handler.sendEmptyMessage(2);
            }
        } else {
            FingerLoginHelper.showFailureMessage(activity, listener, handler, code, info);
        }
    }
}
