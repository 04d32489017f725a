/*
 * Callback for the one-key token refresh started from the fragment's verify button: failure hides
 * loading and shows an error dialog, while success verifies the token the fragment already stored.
 */
package app.verify.callback;

import app.jobs.JobManagerHolder;

public class InitCallback implements ResultCallback {
    public final VerifyPhoneFragment fragment;

    public InitCallback(VerifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        VerifyPhoneFragment.getHostActivityForToken(fragment).dismissLoading();
        VerifyPhoneFragment.showErrorAndChangePhone(fragment, errMsg);
    }

    @Override
    public void onSuccess(String result) {
        // The verification runs as a job posted under the Passport group, not directly inside this
        // callback.
        JobManagerHolder.post(new Runnable() {
            @Override
            public void run() {
                fragment.service.verifyPhoneInBackground(fragment.token, new VerifyResultListener(fragment));
            }
        }, "Passport");
    }
}
