/*
 * Reuses the SMS login screen for a second verification step: requestSmsLogin asks SmsVerifyModel
 * to send a code, and requestSmsCode submits the typed code. Both results arrive through callbacks
 * that dismiss the loading view and read errcode and errmsg from the JSON reply. A waiting request
 * is held in the UserSession singleton's pendingRequest. A successful submission finishes the
 * activity and executes that request, while pressing back cancels it, and either path clears the
 * field afterwards.
 */
package app.ui.verify;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

import account.login.flow.TimedCallback;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.sms.SmsLoginFragment;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

/**
 * 二次验证页面
 */

public class SmsVerifyFragment extends SmsLoginFragment {

    public SmsVerifyModel model = new SmsVerifyModel();

    @Override
    public void onBackKeyPressed() {
        super.onBackKeyPressed();
        // 取消验证
        cancelPendingRequest();
    }

    // SMS submission callback
    private ResultCallback<JSONObject> smsSubmitCallback = new ResultCallback<JSONObject>() {

        @Override
        public void onSuccess(JSONObject result) {
            activity.dismissLoading();
            String errcode = PassportHelper.getJsonString(result, "errcode");
            String errmsg = PassportHelper.getJsonString(result,"errmsg");
            // Success is only the string "0"; any other value, including null, takes the error
            // branch.
            if ("0".equals(errcode)) {
                finishActivity();
                completePendingRequest();
            } else {
                // An empty errmsg falls back to a fixed message, and the entered code is cleared
                // so that a new one can be typed.
                String err = StringUtils.isEmpty(errmsg) ? "登录失败" : errmsg;
                ToastUtils2.showToast(activity, err);
                clearCodeInput();
            }
        }

        @Override
        public void onFailed(Object result) {
            activity.dismissLoading();
            // A transport failure shows the network error but, unlike a rejected code, leaves the
            // entered digits in place.
            ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        }
    };

    // Submits the SMS verification code to the server.
    // @param accountType - mobile number
    // @param smsCode - SMS verification code
    @Override
    public void requestSmsCode(String accountType, String smsCode) {
        model.smsSubmission(accountType, smsCode, smsSubmitCallback);
    }

    // SMS request callback
    private ResultCallback<JSONObject> smsRequestCallback = new ResultCallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject result) {
            activity.dismissLoading();
            String errcode = PassportHelper.getJsonString(result, "errcode");
            String errmsg = PassportHelper.getJsonString(result, "errmsg");
            // The submit button is re-enabled and the account view refreshed whether the server
            // accepted the send or not, and on network failure too.
            submitButton.setEnabled(true);
            AccountUiHelper.refreshLiteAccount(activity);
            if ("0".equals(errcode)) {
                ToastUtils2.showToast(activity, PassportStrings.psdk_phone_email_register_vcodesuccess);
                if (codeInput != null) {
                    codeInput.requestFocus();
                }

                // The send time is recorded just before countdownHandler gets message 1, and this
                // happens only after a send the server accepted.
                sendStartMillis = System.currentTimeMillis();
                countdownHandler.sendEmptyMessage(1);
            } else {
                String err = StringUtils.isEmpty(errmsg) ? "高铁网络异常" : errmsg;
                ToastUtils2.showToast(activity, err);
            }
        }

        @Override
        public void onFailed(Object result) {
            // 网络错误
            activity.dismissLoading();
            submitButton.setEnabled(true);
            AccountUiHelper.refreshLiteAccount(activity);
            ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        }
    };

    // Requests an SMS code for the given mobile number.
    // @param accountType - mobile number
    @Override
    public void requestSmsLogin(String accountType) {
        // Shows loading before the request; both paths of smsRequestCallback dismiss it.
        showLoading();
        model.smsSend(accountType, smsRequestCallback);
    }

    @Override
    public boolean isBottomViewVisible() {
        return true;
    }

    // 停止验证请求
    private void cancelPendingRequest() {
        // Tells the shared waiting request that it was cancelled and then clears the field, so a
        // second call does nothing.
        TimedCallback pending = UserSession.InstanceHolder.instance.pendingRequest;
        if (pending != null) {
            pending.onCancel();
        }
        UserSession.InstanceHolder.instance.pendingRequest = null;
    }

    // 验证成功后执行等待中的请求
    private void completePendingRequest() {
        // Executes the waiting request and then clears it, so a later cancel or completion finds
        // nothing to run.
        TimedCallback pending = UserSession.InstanceHolder.instance.pendingRequest;
        if (pending != null) {
            pending.execute();
        }
        UserSession.InstanceHolder.instance.pendingRequest = null;
    }

    @Override
    public boolean isOtherLiteWayVisible() {
        return false;
    }

    @Override
    public boolean isProtocolTextVisible() {
        return true;
    }

    @Override
    public boolean isProtocolVisible() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The trace on view creation and the act pingback on view destruction use the same
        // "cr_verify" tag.
        LoginStatistics.sendTracePingback("cr_verify");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginStatistics.sendActPingbackWithExtra("cr_verify", "");
    }

    @Override
    public void onPageReady() {
        cancelPendingRequest();
    }
}
