/*
 * Relays the ActionCallback outcome of an environment token refresh to a ResultCallback through
 * PhoneVerifyFlow's null-checked notify helpers. A cancel is reported as a failure with an empty
 * code and message, and a success carries an empty string.
 */
package app.verify.callback;

import account.callback.ActionCallback;

public class EnvRefreshListener implements ActionCallback {
    public final PhoneVerifyFlow owner;
    public final ResultCallback callback;

    public EnvRefreshListener(PhoneVerifyFlow phoneverifyflow,
                              ResultCallback resultcallback) {
        owner = phoneverifyflow;
        callback = resultcallback;
    }

    @Override
    public void onCancel() {
        PhoneVerifyFlow.notifyFailed(owner, "", "", callback);
    }

    @Override
    public void onFailed(String signCode, String signErrMsg) {
        PhoneVerifyFlow.notifyFailed(owner, signCode, signErrMsg, callback);
    }

    @Override
    public void onSuccess() {
        PhoneVerifyFlow.notifySuccess(owner, "", callback);
    }
}
