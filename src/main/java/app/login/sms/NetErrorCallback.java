/*
 * Handles the result of a network step started from SmsLoginFragment. Success continues with
 * host.login(false, false), and cancel shows a network-failure toast. Failure hands code P00950 to
 * SecondVerifyHandler and toasts any other server message. Cancel and failure dismiss loading
 * first.
 */
package app.login.sms;

import account.callback.ActionCallback;

import account.verify2.SecondVerifyHandler;

import app.login.page.PassportStrings;

import account.common.ToastUtils2;

public class NetErrorCallback implements ActionCallback {
    public final SmsLoginFragment host;

    public NetErrorCallback(SmsLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        this.host.activity.dismissLoading();
        ToastUtils2.showToastRes(this.host.activity, PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onFailed(String code, String msg) {
        this.host.activity.dismissLoading();
        if ("P00950".equals(code)) {
            new SecondVerifyHandler(this.host.activity).handleVerifyCodeWithCallback("P00950", msg, null);
            return;
        }
        ToastUtils2.showToast(this.host.activity, msg);
    }

    @Override
    public void onSuccess() {
        this.host.login(false, false);
    }
}
