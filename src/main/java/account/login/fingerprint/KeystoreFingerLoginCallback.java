/*
 * Handles the server's answer to a keystore fingerprint login. Success marks fingerprint as the
 * last login way and as registered, sets finger type 3, toasts a success message with the user
 * name, and lets the activity retry or finish. Network cancellation toasts an error and returns to
 * fingerprint result handling. Failures are split three ways. P00405 on a verify-code page with a
 * handler shows the error inline. P00950 and P00951 go to second verification. Anything else opens
 * a sign-in failure dialog that returns to result handling when dismissed.
 */
package account.login.fingerprint;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.ui.page.PhoneBasePage;
import app.login.phone.PhoneVerifyCodeFragment;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.helpers.Helpers;
import account.callback.ActionCallback;
import core.finger.FingerRegisterHelper;
import app.passport.helper.PassportHelper;
import core.request.ToastUtils2;
import kotlin.jvm.internal.Intrinsics;
import passport.runtime.PassportUtils;
import passport.finger.FingerLoginHelper;
import passport.statistics.LoginStatistics;
import account.verify2.SecondVerifyHandler;
import app.login.sms.CountdownHandler;

/**
 * 指纹登录回调
 * Call {@link #onSuccess()} after login is successfully.
 * Call {@link #onFailed(String, String)} when error occurs.
 * Call {@link #onCancel()} when no network.
 */
public final class KeystoreFingerLoginCallback implements ActionCallback {

    /**
     * 登录页 Activity
     */
    public final BaseLoginActivity activity;
    /**
     * 来源登录页
     */
    public final PhoneBasePage listener;


    public final CountdownHandler handler;

    public KeystoreFingerLoginCallback(BaseLoginActivity activity,
                                       PhoneBasePage listener,
                                       CountdownHandler handler) {
        this.activity = activity;
        this.listener = listener;
        this.handler = handler;
    }


    @Override
    public void onSuccess() {

        // The trace pingback is sent only when the host is a lite account activity.
        if (activity instanceof LiteAccountActivity)
            LoginStatistics.sendTracePingback("pssdkhf-fscs");

        app.login.finger.FingerLoginHelper.setLastLoginWay("login_last_by_finger");
        FingerRegisterHelper.setFingerAlreadyRegistered(true);
        PassportHelper.setFingerType(3);
        activity.dismissLoading();
        // The success text is formatted with the current user name as its argument.
        String message = activity.getString(PassportStrings.psdk_set_finger_success, PassportUtils.getUserName());
        ToastUtils2.showToastMessage(activity, message);
        FingerRegisterHelper.setFingerAlreadyRegistered(true);
        activity.retryOrFinish();
        LoginStatistics.logMessage("FingerLoginHelper ", "loginByIqiyiFinger success");
    }

    @Override
    public void onCancel() {
        LoginStatistics.logMessage("FingerLoginHelper ", "loginByIqiyiFinger-onNetworkError");
        activity.dismissLoading();
        ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
    }

    @Override
    public void onFailed(String errorCode, String errorInfo) {
        Helpers.logPair("loginByIqiyiFinger-onFailed，Code is : ", errorCode, "FingerLoginHelper ");
        activity.dismissLoading();
        LoginStatistics.sendFingerprintPingback(4, errorCode);
        // All three conditions must hold. A P00405 on any other page, or with a null handler,
        // falls through to the sign-in failure dialog.
        if ("P00405".equals(errorCode)
                && listener instanceof PhoneVerifyCodeFragment
                && handler != null) {
            activity.dismissLoading();
            PhoneVerifyCodeFragment fragment = (PhoneVerifyCodeFragment) listener;
            // Message 2 goes to the countdown handler before the error tip is shown in the
            // fragment.
            handler.sendEmptyMessage(2);
            fragment.showErrorTip(errorInfo, errorCode);
        } else {
            activity.dismissLoading();
            boolean handled =
                    (Intrinsics.areEqual("P00950", errorCode)
                            || Intrinsics.areEqual("P00951", errorCode));
            if (handled) {
                new SecondVerifyHandler(activity)
                        .handleVerifyCodeWithCallback(
                                errorCode,
                                errorInfo,
                                null
                        );
            } else {
                PassportHelper.showSignInFailedDialog(
                        activity,
                        errorInfo,
                        new ActivityDismissListener(activity)
                );
                // Only this branch reports loginFail. Second verification and the inline P00405
                // path do not.
                LoginStatistics.loginFail("onIqiyiFingerLoginFailed");
            }
        }

    }
}
