/*
 * Listener for the fingerprint prompt used while enrolling a keystore fingerprint. On success it
 * sends the prompt's result and device id, together with the cookie from PassportUtils, in a
 * keystore registration request. The response to that request goes through a
 * RegisterResponseCallback into a KeystoreRegisterCallback. Empty, cancelled and failed prompts
 * each dismiss loading, show a failure message through the source page and its countdown handler,
 * and finish the login page. Every path writes a log line through LoginStatistics.
 */
package account.login.fingerprint;

import app.ui.page.PhoneBasePage;
import api.finger.FingerApiClient;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import account.callback.RegisterManager;
import core.callback.RegisterResponseCallback;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.finger.FingerLoginHelper;
import passport.finger.RequestTrace;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import passport.statistics.LoginStatistics;
import app.login.sms.CountdownHandler;

/**
 * 指纹登录回调信息
 */
public final class FingerLoginCallback implements FingerAuthManager.FingerprintDialogListener {


    /**
     * 页面登录Activity
     */
    public final BaseLoginActivity activity;
    /**
     * 来源登录页面
     */
    public final PhoneBasePage listener;

    /**
     * Countdown handler of the source page. It is passed on to failure messages and to the
     * registration callback.
     */
    public final CountdownHandler handler;


    public FingerLoginCallback(BaseLoginActivity activity,
                               PhoneBasePage listener,
                               CountdownHandler handler) {
        this.activity = activity;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * 指纹认证成功，注册 keystore 指纹
     */
    @Override
    public void onSuccess(String result, String deviceId) {

        // The prompt's loading indicator is dismissed and a new one without text is shown while
        // the registration request runs.
        activity.dismissLoading();
        LoginStatistics.logMessage("FingerLoginHelper ",
                "finger auth success");
        activity.showLoading(null, true);
        KeystoreRegisterCallback callback = new KeystoreRegisterCallback(activity, listener, handler);
        RegisterManager manager = RegisterManager.getInstance();
        RequestTrace trace = RequestTrace.INSTANCE;
        // The shared trace singleton is reset before its source and action are set for this
        // registration, and the default trace's extension is cleared.
        trace.reset();
        if (!StringUtils.isEmpty("pfg_iqiyi_keystore")) {
            trace.from = "pfg_iqiyi_keystore";
        }
        trace.action = "ks_set.action";
        TraceInfo.DEFAULT.ext = "";
        String authcookie = PassportUtils.getCookieQencry();
        PassportRequest request = FingerApiClient.getInstance().regIqiyiKeystoreFinger(authcookie, result, deviceId);
        // The response callback is attached before the request is executed, so the response is
        // routed through the manager and trace to the keystore callback.
        request.callback = new RegisterResponseCallback(manager, trace, callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }


    /**
     * 指纹信息失效
     */
    @Override
    public void onEmptyResponse() {
        // An empty response is handled exactly like a failure. Its own log line is written after
        // the failure handling.
        onFailed();
        LoginStatistics.logMessage("FingerLoginHelper ",
                "onPreRegIqiyiFingerSuccess onFingerInvalid");
    }

    /**
     * 取消
     */
    @Override
    public void onCancel() {
        // With a null activity nothing is shown or finished, and only the log line is written.
        if (activity != null) {
            activity.dismissLoading();
            FingerLoginHelper.showFailureMessage(activity, listener, handler,
                    "",
                    activity.getString(PassportStrings.psdk_finger_set_cancel));
            app.login.finger.FingerLoginHelper.finishLoginPage(activity, false);
        }
        LoginStatistics.logMessage("FingerLoginHelper ",
                "onPreRegIqiyiFingerSuccess finger auth cancel");
    }

    /**
     * 失败
     */
    @Override
    public void onFailed() {
        if (activity != null) {
            activity.dismissLoading();
            FingerLoginHelper.showFailureMessage(activity, listener, handler,
                    "",
                    activity.getString(PassportStrings.psdk_finger_set_failed));
            app.login.finger.FingerLoginHelper.finishLoginPage(activity, false);
        }
        LoginStatistics.logMessage("FingerLoginHelper ",
                "onPreRegIqiyiFingerSuccess finger auth failed");
    }
}
