/*
 * Ends a phone verify action the same way whatever the outcome. Cancel, failure with any code and
 * success each call the verify result handler with the host activity and the silent flag from
 * construction. Failure code and message are ignored.
 */
package account.verify3;

import account.callback.ActionCallback;
import app.login.finger.FingerLoginHelper;
import app.login.ui.AnimatableLifecycleActivity;

public final class PhoneVerifyCallback implements ActionCallback {

    public final AnimatableLifecycleActivity verifyActivity;
    public final boolean isSilent;

    public PhoneVerifyCallback(AnimatableLifecycleActivity verifyActivity,
                               boolean isSilent) {
        this.verifyActivity = verifyActivity;
        this.isSilent = isSilent;
    }

    @Override public void onCancel() {
        FingerLoginHelper.onVerifyResult(verifyActivity, isSilent);
    }

    @Override public void onFailed(final String code, String msg) {
        FingerLoginHelper.onVerifyResult(verifyActivity, isSilent);
    }

    @Override public void onSuccess() {
        FingerLoginHelper.onVerifyResult(verifyActivity, isSilent);
    }
}
