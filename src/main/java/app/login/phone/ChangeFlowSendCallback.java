/*
 * Result callback for the first step of the change flow. Success chains to a background phone
 * verification, and failure falls back to changing account.
 */
package app.login.phone;

import app.verify.callback.ResultCallback;

public class ChangeFlowSendCallback implements ResultCallback {
    public final LiteVerifyPhonePage controller;
    public ChangeFlowSendCallback(LiteVerifyPhonePage controller) {
        this.controller = controller;
    }
    @Override
    public void onSuccess(String data) {
        String phone = data;
        // The returned value is stored on the controller before the next request starts.
        controller.phoneNumber = phone;
        // Loading stays visible on this path, and ChangeFlowVerifyCallback dismisses it only when
        // verification fails.
        controller.verifyService.verifyPhoneInBackground(phone, new ChangeFlowVerifyCallback(controller));
    }
    @Override
    public void onFailed(String errorCode, String msg) {
        controller.activity.dismissLoading();
        controller.changeAccount();
    }
}
