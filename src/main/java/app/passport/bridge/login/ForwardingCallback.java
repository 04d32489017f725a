/*
 * Wraps an ActionCallback and passes each of its three events straight through, with the same
 * arguments.
 */
package app.passport.bridge.login;

import account.callback.ActionCallback;

public final class ForwardingCallback implements ActionCallback {

    /**
     * Must not be null, because each method calls it without a check.
     */
    public final ActionCallback callback;

    public ForwardingCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }

}
