package app.account.safety;

import account.callback.ActionCallback;
import app.login.ui.AnimatableLifecycleActivity;

/**
 * Result handler for the fingerprint switch. Every outcome ends the loading and refreshes
 * fingerLoginText.
 */
public class FingerprintCallback implements ActionCallback {
    public final PhoneUnderLoginFragment owner;

    public FingerprintCallback(PhoneUnderLoginFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess() {
        PhoneUnderLoginFragment fragment = owner;
        // The result can arrive after the fragment is detached. In that case nothing is touched.
        if (!fragment.isAdded()) {
            return;
        }
        AnimatableLifecycleActivity host = PhoneUnderLoginFragment.getHostActivityForAd(fragment);
        PhoneUnderLoginFragment.dismissLoadingThen(fragment, host, fragment.fingerLoginText);
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        PhoneUnderLoginFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        AnimatableLifecycleActivity host = PhoneUnderLoginFragment.getHostActivityForExit(fragment);
        PhoneUnderLoginFragment.dismissLoadingThen(fragment, host, fragment.fingerLoginText);
    }

    @Override
    public void onCancel() {
        PhoneUnderLoginFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }
        // Cancel dismisses the loading directly before the shared follow-up.
        PhoneUnderLoginFragment.getHostActivityForLogout(fragment).dismissLoading();
        AnimatableLifecycleActivity host = fragment.activity;
        PhoneUnderLoginFragment.dismissLoadingThen(fragment, host, fragment.fingerLoginText);
    }
}
