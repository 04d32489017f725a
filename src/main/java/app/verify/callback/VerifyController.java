/*
 * Runs the verify-center flow for one login activity and fragment. startVerify stores phone, area
 * code, email and action code in fields and calls verifyCenterInit; whatever the result,
 * dispatchAuthType then reads the session's CheckEnvResult and sends an SMS or email code, starts
 * a slide check, opens a result page or runs the caller's action. A slide check comes back through
 * the fragment's onActivityResult into onInspectResult, which continues by request code. The two
 * callback fields read the controller's fields only when they fire, so they report whatever the
 * latest startVerify stored.
 */
package app.verify.callback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;

import account.callback.ActionCallback;
import account.callback.RegisterManager;
import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.bridge.ActionListener;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

public class VerifyController {
    public BaseLoginActivity activity;
    public Fragment fragment;
    /**
     * Sent to result pages as page_action_vcode, mapped to a provider type for slide checks, and
     * checked for 9 before request 100 goes on.
     */
    public int actionVcode;
    public String areaCode;
    public String phoneNumber;
    public String email;

    public VerifyController(BaseLoginActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }


    /**
     * Handles the email-code request: success opens result page 6002 with the email and action
     * code, cancel is reported as psprt_timeout with a network toast, and failure shows a dialog
     * carrying the code.
     */
    public ActionCallback verifyCallback = new ActionCallback() {
        @Override
        public void onSuccess() {
            activity.dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_INSPECT_FLAG", true);
            bundle.putString("email", email);
            bundle.putInt("page_action_vcode", actionVcode);
            activity.dispatchResultPage(6002, true, false, bundle);
        }

        @Override
        public void onCancel() {
            activity.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_timeout", null);
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onFailed(String code, String msg) {
            activity.dismissLoading();
            ToastUtils2.log(null, code);
            FingerLoginHelper.showFailDialog(activity, msg, code, null, null);
        }
    };

    /**
     * Handles the SMS request; success hides the keyboard and opens result page 6003 with phone,
     * area code and action code.
     */
    public ActionListener smsCallback = new ActionListener() {
        @Override
        public void onSuccess() {
            activity.dismissLoading();
            ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
            StringUtils.hideKeyboardForActivity(activity);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putBoolean("KEY_INSPECT_FLAG", true);
            bundle.putInt("page_action_vcode", actionVcode);
            activity.dispatchResultPage(6003, true, false, bundle);
        }

        @Override
        public void onFailed(String code, String msg) {
            activity.dismissLoading();
            FingerLoginHelper.showFailDialog(activity, msg, code, "", null);
        }

        // An error is shown as the SMS limit being hit: if the activity accepts the action code
        // and is still alive, a three-button dialog offers inspect-phone, another phone or quit;
        // if it accepts the code but is gone, nothing is shown; otherwise only a toast appears.
        @Override
        public void onError(String code, String msg) {
            activity.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_P00174", null);
            if (activity.isPermissionCodeValid(actionVcode)) {
                if (StringUtils.isActivityAlive(activity)) {
                    // The server message wins; an empty one falls back to the stock over-limit
                    // tip.
                    String message = StringUtils.isEmpty(msg) ? activity.getString(PassportStrings.psdk_sms_over_limit_tips) : msg;
                    String quitText = activity.getString(PassportStrings.psdk_quit);
                    LoginStatistics.sendTracePingback("sxdx_dxsx");
                    String title = activity.getString(PassportStrings.psdk_title_tip);
                    String useUpText = activity.getString(PassportStrings.psdk_sms_btn_use_up);
                    String otherPhoneText = activity.getString(PassportStrings.psdk_sms_btn_other_phone_up);
                    PassportHelper.showStyledAlertDialog(activity, null, title, message, useUpText, otherPhoneText, quitText,
                            new SmsOverLimitRetryListener(VerifyController.this, true, phoneNumber, areaCode, actionVcode),
                            new SmsOverLimitOtherPhoneListener(VerifyController.this, true, phoneNumber, areaCode, actionVcode),
                            new CancelVerifyListener(VerifyController.this));
                }
            } else {
                ToastUtils2.showToastMessage(activity, activity.getString(PassportStrings.psdk_sms_over_limit_tips));
            }
        }

        @Override
        public void onTimeout() {
            activity.dismissLoading();
            ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Nulls the auth tokens, pending phone, session id and cached environment result; while that
     * result is null, dispatchAuthType returns without doing anything.
     */
    public void clearUserInfo() {
        RegisterManager.getInstance().setAuthToken(null);
        RegisterManager.getInstance().setPendingPhone(null);
        RegisterManager.getInstance().setGlobalAuthToken(null);
        RegisterManager.getInstance().setSessionId(null);
        UserSession.InstanceHolder.instance.checkEnvResult = null;
    }

    /**
     * The flag only decides whether a loading dialog is shown. dispatchAuthType passes false,
     * while onInspectResult passes true because each slide-check branch dismissed loading before
     * starting.
     */
    public final void fetchAndSendCode(boolean cache) {
        if (cache) {
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        }

        AppHelperKt.verifyCenterSendEmailCode(RegisterManager.getInstance().authToken, RegisterManager.getInstance().getAuthToken(), verifyCallback);

    }

    public final void sendVerifyCode(boolean cache) {
        if (cache) {
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
        }
        AppHelperKt.verifyCenterSendSmsV2(phoneNumber, RegisterManager.getInstance().authToken, RegisterManager.getInstance().getAuthToken(), areaCode, smsCallback);
    }

    /**
     * The area code comes first, then the phone. Fields are set before the init request so both
     * callback fields and dispatchAuthType read the new values.
     */
    public void startVerify(String phoneAreaCode, String phone, String mail, int vcode, Action action) {
        areaCode = phoneAreaCode;
        phoneNumber = phone;
        email = mail;
        actionVcode = vcode;
        AppHelperKt.verifyCenterInit(phone, phoneAreaCode, new ResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                VerifyCenterInitResult initResult = (VerifyCenterInitResult) obj;
                // On A00000 the pending phone becomes the first token only for level 2 with auth
                // type 3, otherwise the second token, and the global token is cleared; any other
                // code or a failure dispatches with the earlier pending phone kept.
                if ("A00000".equals(initResult.getCode())) {
                    CheckEnvResult envResult = UserSession.InstanceHolder.instance.checkEnvResult;
                    if (envResult != null && envResult.getLevel() == 2 && envResult.getAuthType() == 3) {
                        RegisterManager.getInstance().setPendingPhone(initResult.getToken());
                    } else {
                        RegisterManager.getInstance().setPendingPhone(initResult.getSecondToken());
                    }
                    RegisterManager.getInstance().setGlobalAuthToken(null);
                    dispatchAuthType(VerifyController.this, action);
                } else {
                    dispatchAuthType(VerifyController.this, action);
                }
            }

            @Override
            public void onFailed(Object obj) {
                dispatchAuthType(VerifyController.this, action);

            }
        });

    }

    /**
     * Chooses the next step from the cached auth type: for example, type 2 with a pending phone
     * hides loading and starts a slide check with request 101, while type 2 without one sends the
     * SMS directly; types 3 and 9 do the same with requests 100 and 102.
     */
    public static void dispatchAuthType(VerifyController con, Action action) {
        CheckEnvResult envResult = UserSession.InstanceHolder.instance.checkEnvResult;
        if (envResult == null) return;
        switch (envResult.getAuthType()) {
            // Types 1, 6 and 7 send the SMS code right away.
            case 1:
            case 6:
            case 7:
                con.sendVerifyCode(false);
                break;
            case 2: {
                String fullPhone = RegisterManager.getInstance().pendingPhone;
                if (!TextUtils.isEmpty(fullPhone)) {
                    con.activity.dismissLoading();
                    int authProviderType = FingerLoginHelper.mapLoginWayCode(con.actionVcode);
                    AccountUiHelper.startSlideVerify(con.activity, con.fragment, 101,  fullPhone, authProviderType);
                } else {
                    con.sendVerifyCode(false);
                }
                break;
            }
            case 3: {
                String fullPhoneNumber = RegisterManager.getInstance().pendingPhone;
                if (!TextUtils.isEmpty(fullPhoneNumber)) {
                    con.activity.dismissLoading();
                    int authProviderType = FingerLoginHelper.mapLoginWayCode(con.actionVcode);
                    AccountUiHelper.startSlideVerify(con.activity, con.fragment, 100,  fullPhoneNumber, authProviderType);
                } else {
                    con.sendVerifyCode(false);
                }
                break;
            }
            // Type 4 sends nothing and opens result page 6004 with the phone data, clearing
            // olVerification first.
            case 4:
                con.activity.dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", con.phoneNumber);
                bundle.putString("areaCode", con.areaCode);
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", con.actionVcode);
                UserSession.InstanceHolder.instance.olVerification = false;
                con.activity.dispatchResultPage(6004, true, false, bundle);
                break;
            // Type 5 sends an email code instead of an SMS.
            case 5:
                con.fetchAndSendCode(false);
                break;
            // Type 8 runs the caller's action; a null action makes this a no-op.
            case 8:
                if (action != null) {
                    action.execute();
                }

                break;
            case 9: {
                String inspectPhone = RegisterManager.getInstance().pendingPhone;
                if (!TextUtils.isEmpty(inspectPhone)) {
                    con.activity.dismissLoading();
                    int authProviderType = FingerLoginHelper.mapLoginWayCode(con.actionVcode);
                    AccountUiHelper.startSlideVerify(con.activity, con.fragment, 102,  inspectPhone, authProviderType);
                } else {
                    con.sendVerifyCode(false);
                }
                break;
            }
            // Other types change nothing, so a loading dialog shown by the caller stays up.
            default:
                break;
        }
    }

    /**
     * Stores the returned token as the global auth token for every request code; then 101 sends an
     * SMS, 102 an email code and 100 a background phone lookup.
     */
    public void onInspectResult(Intent intent, int code, Action action) {
        String token = intent.getStringExtra("token");
        RegisterManager.getInstance().setGlobalAuthToken(token);
        switch (code) {
            case 101:
                sendVerifyCode(true);
                break;
            case 100:
                // Request 100 only goes on for action code 9; otherwise it stops after storing the
                // token.
                if (actionVcode != 9) {
                    return;
                }

                String u = areaCode;
                String p = phoneNumber;
                activity.showLoading(null, true);
                // A fresh PhoneVerifyFlow is used here, separate from the fragment's, and
                // ServiceResultCallback takes the area code first to match its own argument order.
                PhoneVerifyFlow service = new PhoneVerifyFlow();
                service.loadUserPhoneInBackground(u, p, new ServiceResultCallback(this, service, u, p, action));
                break;
            case 102:
                fetchAndSendCode(true);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the action if there is one; ServiceResultCallback uses this for the auth type 8 case
     * after its retry.
     */
    public final void notifyResult(Action action) {
        if (action != null) {
            action.execute();
        }
    }

}
