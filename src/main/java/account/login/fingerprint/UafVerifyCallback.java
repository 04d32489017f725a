/*
 * Handles the server step that yields a UAF request challenge for fingerprint binding. On success
 * it takes the challenge from RegisterManager, resets the manager, and passes the challenge to the
 * configured app helper's UAF request. If the helper's string result is empty or "cancel", the
 * activity finishes and a result notification is sent. Any other result is wrapped as JSON and
 * sent to bindFingerLogin. Failure code P01100 switches to SMS finger login, and P00405 on a
 * verify-code page shows an inline error. Other failures finish the activity and notify the
 * result.
 */
package account.login.fingerprint;

import java.util.HashMap;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.ui.page.PhoneBasePage;
import app.login.phone.PhoneVerifyCodeFragment;
import app.login.page.PassportStrings;
import app.login.ui.AnimatableLifecycleActivity;
import account.callback.ActionCallback;
import account.callback.RegisterManager;
import passport.session.CustomerServiceHandler;
import core.finger.FingerRegisterHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;
import app.login.sms.CountdownHandler;

public final class UafVerifyCallback implements ActionCallback {
    public final AnimatableLifecycleActivity activity;
    public final PhoneBasePage listener;
    public final CountdownHandler handler;

    public UafVerifyCallback(AnimatableLifecycleActivity activity,
                             PhoneBasePage listener,
                             CountdownHandler handler) {
        this.activity = activity;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        // Reading comes before reset so the challenge is captured whatever reset clears.
        String uafRequestChallenge = RegisterManager.getInstance().uafRequest;
        RegisterManager.getInstance().reset();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                String returnValue = (String) o;
                // Empty and "cancel" results finish the activity first and then hand the result to
                // the waiting flow.
                if (StringUtils.isEmpty(returnValue)) {
                    activity.finish();
                    app.login.finger.FingerLoginHelper.notifyFingerResult("", "");
                } else if ("cancel".equals(o)) {
                    LoginStatistics.sendPassportPingback(
                        "psprt_cncl",
                            "check_finger"
                    );
                    activity.finish();
                    app.login.finger.FingerLoginHelper.notifyFingerResult("cancel", "cancel");
                } else {
                    String loadingMessage =
                        activity.getString(PassportStrings.psdk_loading_wait);
                    activity.showLoading(loadingMessage, true);
                    HashMap<String, String> bizParams = new HashMap<>();
                    // For example, a result value r becomes the JSON text {"uafResponse":"r"},
                    // with escaping applied by JSONObject.
                    bizParams.put("uafResponse", returnValue);
                    String bizExtParams = new JSONObject(bizParams).toString();
                    // Binding uses type 2 and reports through a FingerSetResultCallback on this
                    // activity.
                    FingerRegisterHelper.bindFingerLogin(
                        bizExtParams,
                        2,
                        new FingerSetResultCallback(activity)
                    );
                }
            }
        };
        // With no app helper configured, the method throws a NullPointerException before any UAF
        // request is made, since throwing null does so.
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.doFingerUafRequest(activity, uafRequestChallenge, callback);
    }

    @Override
    public void onCancel() {
        activity.finish();
        app.login.finger.FingerLoginHelper.notifyFingerResult("", "");
    }

    @Override
    public void onFailed(String code, String info) {
        if ("P01100".equals(code)) {
            //去短信登录
            String phone = PassportUtils.getPhone();
            LoginStatistics.sendPassportPingback("get_sms", "sms_fingerchack");
            AnimatableLifecycleActivity mActivity = activity;
            String mPhone = phone;
            String mAreaCode = PassportUtils.getAreaCode();
            // The SMS request uses type 32 with the stored phone and area code. Its VcodeCallback
            // also gets a true flag.
            RegisterManager.getInstance().loginWithFinger(
                32,
                mPhone,
                mAreaCode,
                new VcodeCallback(
                    mActivity,
                    mPhone,
                    mAreaCode,
                    32,
                    true,
                    ""
                )
            );
            // Returning here keeps P01100 from also reaching the error handling below.
            return;
        }
        // In this branch loading is dismissed but the activity is not finished, unlike the
        // fallback branch, which finishes and notifies.
        if ("P00405".equals(code)
                && listener instanceof PhoneVerifyCodeFragment && handler != null) {
            activity.dismissLoading();
            PhoneVerifyCodeFragment fragment = (PhoneVerifyCodeFragment) listener;
            handler.sendEmptyMessage(2);
            fragment.showErrorTip(info, code);
        } else {
            activity.dismissLoading();
            activity.finish();
            app.login.finger.FingerLoginHelper.notifyFingerResult(code, info);
        }
    }
}
