/*
 * Receives the string result of a fingerprint verification during login and routes it. An empty
 * result, the literal "cancel" and the literal "no_match" each dismiss loading, toast or log,
 * record a trace action and return to fingerprint result handling. "no_match" also unbinds the
 * stored fingerprint. Any other value is kept as RegisterManager's pending flag and either starts
 * an SMS-verified finger login or is submitted directly.
 */
package account.login.fingerprint;

import org.velreren.video.module.icommunication.Callback;

import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import account.callback.RegisterManager;
import core.finger.FingerRegisterHelper;
import core.request.ToastUtils2;
import passport.runtime.PassportUtils;
import passport.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import passport.statistics.LoginStatistics;

public final class FingerVerifyCallback extends Callback {

    public final BaseLoginActivity activity;
    /**
     * Its needVerify flag decides between SMS verification and direct submission.
     */
    public final RegisterManager userInfo;
    public final String phone;

    public FingerVerifyCallback(BaseLoginActivity activity,
                                RegisterManager userInfo,
                                String phone) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object o) {

        // The result must be a String. Any other type fails the cast with a ClassCastException.
        String returnValue = (String) o;
        if (StringUtils.isEmpty(returnValue)) {
            activity.dismissLoading();
            ToastUtils2.showToast(activity, PassportStrings.psdk_finger_auth_failed);
            LoginStatistics.sendPassportPingback("psprt_cncl", "finger_login");
            TraceInfo
                    .DEFAULT
                    .recordAction("auth_failed", "auth_failed", "finger_auth");
            LoginStatistics.loginFail("fingerLoginVerify");
            app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
        } else if ("cancel".equals(returnValue)) {
            activity.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_cncl", "check_finger");
            LoginStatistics.sendPassportPingback("psprt_cncl", "finger_login");
            TraceInfo
                    .DEFAULT
                    .recordAction("auth_cancel", "auth_cancel", "finger_auth");
            LoginStatistics.loginCancel("fingerLoginCancel");
            app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
        } else if ("no_match".equals(returnValue)) {
            activity.dismissLoading();
            // Only this branch unbinds the finger, and it does so before reporting the fingerprint
            // as invalid.
            FingerRegisterHelper.unbindFinger();
            LoginStatistics.sendFingerprintPingback(2,
                    "");
            ToastUtils2.showToast(activity, PassportStrings.psdk_finger_invalid);
            TraceInfo
                    .DEFAULT
                    .recordAction("auth_no_match", "auth_no_match", "finger_auth");
            LoginStatistics.loginFail("fingerLoginNoMatch");
            app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
        } else {
            //保存uafResponse
            RegisterManager.getInstance().pendingFlag = returnValue;
            if (userInfo.needVerify) {
                //需要短信验证
                LoginStatistics.sendPassportPingback("get_sms", "sms_fingerchack");
                BaseLoginActivity mActivity = activity;
                String mPhone = phone;
                String mAreaCode = PassportUtils.getAreaCode();
                // The SMS request uses type 33 and the session's area code. Its VcodeCallback gets
                // the same activity, phone, area code and type.
                RegisterManager.getInstance().loginWithFinger(33, mPhone, mAreaCode,
                        new VcodeCallback(mActivity, mPhone, mAreaCode, 33, ""));
            } else {
                // Without SMS verification, the verification result is submitted at once, with an
                // empty string and two null arguments.
                app.login.finger.FingerLoginHelper.submitSmsCode(activity, returnValue, "", null, null);
            }
        }
    }
}
