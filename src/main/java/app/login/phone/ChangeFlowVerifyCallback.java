/*
 * Result callback for the background phone check started by ChangeFlowSendCallback; success hands
 * the returned number to the foreground verifyPhone call on the controller's activity.
 */
package app.login.phone;

import app.verify.callback.ResultCallback;

public class ChangeFlowVerifyCallback implements ResultCallback {
    public final LiteVerifyPhonePage controller;
    public ChangeFlowVerifyCallback(LiteVerifyPhonePage controller) {
        this.controller = controller;
    }
    @Override
    public void onSuccess(String data) {
        String phone = data;
        controller.phoneNumber = phone;
        controller.verifyService.verifyPhone(controller.activity, phone);
    }
    @Override
    public void onFailed(String errorCode, String msg) {
        controller.activity.dismissLoading();
        // A failure carrying code "G00000" counts as a passed check via handleCheckResult(true);
        // any other code, including null, falls back to changeAccount.
        if ("G00000".equals(errorCode)) {
            controller.handleCheckResult(true);
        } else {
            controller.changeAccount();
        }
    }
}
