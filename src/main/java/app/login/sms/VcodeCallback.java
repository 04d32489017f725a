/*
 * Reports the result of checking the typed SMS code when onSecondaryAction takes its default
 * route. Timeouts and failures dismiss loading, send message 2 to the host's handler and call
 * showTip, which empties the code blocks. Success sends message 2, shows a toast and hides the
 * keyboard. For page action 9 only, it then loads the user's phone in the background.
 */
package app.login.sms;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.callback.ActionCallback;

import account.common.ToastUtils2;

import app.passport.login.PhoneVerifyCallback;

import app.passport.login.PassportLoginHelper;

import app.login.finger.StringUtils;

import app.verify.callback.PhoneVerifyFlow;

import passport.statistics.LoginStatistics;

/**
 * 判断短信账号登录验证的回调
 */
public class VcodeCallback implements ActionCallback {

    public final SmsVerifyFragment host;

    public VcodeCallback(SmsVerifyFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        if (!this.host.isAdded()) {
            return;
        }
        LoginStatistics.sendPassportPingbackOnly("psprt_timeout", SmsVerifyFragment.pageKeyOf(this.host));
        this.host.dismissLoading();
        this.host.handler.sendEmptyMessage(2);
        this.host.showTip(this.host.getString(app.login.page.PassportStrings.psdk_net_err), true);
    }

    @Override
    public void onFailed(String code, String msg) {
        // The server code is logged before the isAdded check, so failures that arrive after the
        // fragment detaches are still counted.
        LoginStatistics.sendPsprtPingback(SmsVerifyFragment.pageKeyOf(host), new String[]{code});
        if (!host.isAdded()) {
            return;
        }
        host.dismissLoading();
        host.handler.sendEmptyMessage(2);
        host.showTip(msg, true);
    }

    @Override
    public void onSuccess() {
        if (!host.isAdded()) {
            return;
        }
        host.handler.sendEmptyMessage(2);
        ToastUtils2.showToastRes(host.activity, app.login.page.PassportStrings.psdk_phone_my_account_vcode_success);
        StringUtils.hideKeyboardForView(host.rootView);

        PassportLoginHelper loginHelper = PassportLoginHelper.InstanceHolder.instance;
        SmsVerifyFragment fragment = host;
        LiteAccountActivity activity = fragment.activity;
        int pageAction = fragment.pageAction;
        String areaCode = fragment.areaCode;
        String phoneNumber = fragment.phoneNumber;

        // Any other page action stops after the toast. For page action 9, PhoneVerifyCallback
        // receives the same PhoneVerifyFlow that runs the lookup, along with the activity, area
        // code and phone number.
        if (pageAction == 9) {
            PhoneVerifyFlow verifyFlow;
            (verifyFlow = new PhoneVerifyFlow()).loadUserPhoneInBackground(areaCode, phoneNumber, new PhoneVerifyCallback(loginHelper, verifyFlow, activity, areaCode, phoneNumber));
        }
    }
}
