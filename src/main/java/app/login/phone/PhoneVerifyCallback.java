/*
 * Receives the result of the background phone check started by startVerifyFlow. Failure dismisses
 * loading and shows the failure dialog, and success continues with verifyPhone on the page's own
 * phone number.
 */
package app.login.phone;

import app.verify.callback.ResultCallback;

public class PhoneVerifyCallback implements ResultCallback {
    public final LiteVerifyPhonePage owner;

    public PhoneVerifyCallback(LiteVerifyPhonePage owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(String code, String reason) {
        owner.activity.dismissLoading();
        LiteVerifyPhonePage.showFailure(owner, reason);
    }

    @Override
    public void onSuccess(String data) {
        owner.verifyService.verifyPhone(owner.activity, owner.phoneNumber);
    }
}
