/*
 * Relays the ActionCallback outcome of the verify-user-phone request to a ResultCallback through
 * PhoneVerifyFlow's null-checked helpers. A cancel becomes a failure with an empty code and
 * message, and a success carries an empty string as its payload.
 */
package app.verify.callback;

import account.callback.ActionCallback;

public class VerifyPhoneListener implements ActionCallback {
    public final PhoneVerifyFlow phoneVerify;
    public final ResultCallback callback;

    public VerifyPhoneListener(PhoneVerifyFlow phoneverifyflow,
                               ResultCallback resultcallback) {
        phoneVerify = phoneverifyflow;
        callback = resultcallback;
    }

    @Override
    public void onCancel() {
        PhoneVerifyFlow.notifyFailed(phoneVerify, "", "", callback);
    }

    @Override
    public void onFailed(String signCode, String signErrMsg) {
        PhoneVerifyFlow.notifyFailed(phoneVerify, signCode, signErrMsg, callback);
    }

    @Override
    public void onSuccess() {
        PhoneVerifyFlow.notifySuccess(phoneVerify, "", callback);
    }
}
