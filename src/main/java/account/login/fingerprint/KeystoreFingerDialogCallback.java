/*
 * Listener for the fingerprint prompt shown with the confirm-login dialog. On success it
 * broadcasts an empty fingerprint result when RegisterManager requires SMS verification, and
 * otherwise confirms the keystore login directly. Invalid, cancelled and failed prompts each
 * dismiss loading, return to fingerprint result handling, toast a reason, log, and record a trace
 * action on the page's TraceInfo. The invalid case also unbinds the finger.
 */
package account.login.fingerprint;

import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import account.callback.RegisterManager;
import core.finger.FingerRegisterHelper;
import core.request.ToastUtils2;
import passport.finger.FingerLoginHelper;
import app.login.finger.TraceInfo;
import passport.statistics.LoginStatistics;

/**
 * 弹出确认登录弹框时指纹认证callback
 */
public final class KeystoreFingerDialogCallback implements FingerAuthManager.FingerprintDialogListener {

    /**
     * 页面登录Activity
     */
    public final BaseLoginActivity activity;

    //页面统计持有者
    public final TraceInfo statistics;

    public KeystoreFingerDialogCallback(BaseLoginActivity activity,
                                        TraceInfo statistics) {
        this.activity = activity;
        this.statistics = statistics;
    }

    /**
     * The prompt's result and device id are not used here. Only the shared needVerify flag chooses
     * the path.
     */
    @Override
    public void onSuccess(String result, String deviceId) {
        if (RegisterManager.getInstance().needVerify) {
            LoginStatistics.logMessage("FingerLoginHelper ",
                    "showIqiyiFingerLoginDialog success and need sms verify");
            app.login.finger.FingerLoginHelper.sendFingerResultBroadcast(
                    activity,
                    ""
            );
        } else {
            LoginStatistics.logMessage("FingerLoginHelper ", "login by acme finger");
            // The keystore login is confirmed with an empty string and two null arguments.
            app.login.finger.FingerLoginHelper.confirmKeystoreLogin(activity, "", null, null);
        }
    }

    // 指纹信息失效
    @Override
    public void onEmptyResponse() {
        // Unbinding comes first, before loading is dismissed and the result is handled.
        FingerRegisterHelper.unbindFinger();
        activity.dismissLoading();
        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
        ToastUtils2.showToast(activity, PassportStrings.psdk_finger_invalid);
        LoginStatistics.logMessage("FingerLoginHelper ",
                "showIqiyiFingerLoginDialog, onFingerInValid");
        LoginStatistics.sendFingerprintPingback(2,
                    "");
        // The trace action is recorded on the injected statistics holder, not on TraceInfo.DEFAULT
        // as in the verification callback.
        statistics.recordAction("finger_invalid", "finger_invalid", "iqiyi_dialog");
        LoginStatistics.loginFail("iqiyiFingerValid");
    }

    //用户取消
    @Override
    public void onCancel() {
        activity.dismissLoading();
        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
        ToastUtils2.showToast(activity, PassportStrings.psdk_finger_auth_cancel);
        LoginStatistics.logMessage("FingerLoginHelper ",
                "showIqiyiFingerLoginDialog finger auth cancel");
        statistics.recordAction("auth_cancel", "auth_cancel", "iqiyi_dialog");
        // Cancellation is reported through loginCancel, while the invalid and failed cases go
        // through loginFail.
        LoginStatistics.loginCancel("iqiyiFingerOnCancel");
    }

    @Override
    public void onFailed() {
        activity.dismissLoading();
        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
        ToastUtils2.showToast(activity, PassportStrings.psdk_finger_auth_failed);
        LoginStatistics.logMessage("FingerLoginHelper ",
                "showIqiyiFingerLoginDialog finger auth failed");
        statistics.recordAction("auth_failed", "auth_failed", "iqiyi_dialog");
        LoginStatistics.loginFail("iqiyiFingerOnFailed");
    }
}
