package app.ui.phone;

import app.verify.callback.ResultCallback;

/**
 * Result of the one-tap number lookup BindPhoneNumberUI starts: the masked number shows the
 * one-tap layout; a failure falls back to typing the number.
 */
public class PhoneVerifyCallback implements ResultCallback {
    public final BindPhoneNumberUI owner;

    public PhoneVerifyCallback(BindPhoneNumberUI owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(String code, String message) {
        owner.activity.dismissLoading();
        owner.showNormalVerify();
    }

    @Override
    public void onSuccess(String maskedPhone) {
        owner.activity.dismissLoading();
        BindPhoneNumberUI.showMaskedPhone(owner, maskedPhone);
    }
}
