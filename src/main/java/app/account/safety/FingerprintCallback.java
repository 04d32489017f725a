/*
 * Result callback for the fingerprint switch. Success, failure and cancel each return at once if
 * the fragment is no longer added, and otherwise pass the fragment's fingerLoginText to
 * PhoneSecurityFragment.dismissLoadingThen. Cancel also calls dismissLoading directly before that
 * hand-off.
 */
package app.account.safety;

import account.callback.ActionCallback;
import app.login.ui.AnimatableLifecycleActivity;

public class FingerprintCallback implements ActionCallback {
    public final PhoneSecurityFragment owner;

    public FingerprintCallback(PhoneSecurityFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess() {
        PhoneSecurityFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        AnimatableLifecycleActivity host = fragment.activity;
        PhoneSecurityFragment.dismissLoadingThen(fragment, host, fragment.fingerLoginText);
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        PhoneSecurityFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        AnimatableLifecycleActivity host = fragment.activity;
        PhoneSecurityFragment.dismissLoadingThen(fragment, host, fragment.fingerLoginText);
    }

    @Override
    public void onCancel() {
        PhoneSecurityFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoading();
        AnimatableLifecycleActivity host = fragment.activity;
        PhoneSecurityFragment.dismissLoadingThen(fragment, host, fragment.fingerLoginText);
    }
}
