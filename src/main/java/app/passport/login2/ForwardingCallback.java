/*
 * Passes each ActionCallback event on to an optional delegate. A null delegate turns every event
 * into a no-op except onFailed, whose logout runs regardless.
 */
package app.passport.login2;

import account.callback.ActionCallback;
import passport.runtime.PassportApi;

/**
 * 转发回调，失败时强制登出
 */
public class ForwardingCallback implements ActionCallback {
    public final ActionCallback delegate;
    public final LoginManager owner;

    @Override
    public void onCancel() {
        if (delegate != null) {
            delegate.onCancel();
        }
    }

    @Override
    public void onFailed(String code, String reason) {
        // The logout call comes first, so it has already been made by the time the delegate sees
        // onFailed.
        PassportApi.logout(true, 1);
        if (delegate != null) {
            delegate.onFailed(code, reason);
        }
    }

    @Override
    public void onSuccess() {
        if (delegate != null) {
            delegate.onSuccess();
        }
    }

    public ForwardingCallback(LoginManager owner, ActionCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
}
