/*
 * Handles the answer to the resend request started by resendCode, and does nothing once the page
 * is detached. Success only clears the loading. Failure clears the loading and restarts the
 * countdown. It then shows the server message in a dialog, or, when no text came back, logs a
 * timeout and shows a network toast.
 */
package account.modifypwd;

import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.login.finger.FingerLoginHelper;
import passport.statistics.LoginStatistics;
import app.login.page.PassportStrings;

public class ResendCallback implements ResultCallback<Void> {
    public final ModifyPwdSentFragment fragment;

    public ResendCallback(ModifyPwdSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void object) {
        if (fragment.isAdded()) {
            ModifyPwdSentFragment.presenterForResend(fragment).dismissLoading();
        }
    }

    @Override
    public void onFailed(Object errorInfo) {
        if (!fragment.isAdded()) {
            return;
        }
        ModifyPwdSentFragment.presenterForFailure(fragment).dismissLoading();
        // Restarting gives a full 60 seconds before the next retry is allowed.
        fragment.startCountdown();
        if (errorInfo != null && (errorInfo instanceof String)) {
            FingerLoginHelper.showInfoDialog(fragment.activity, (String) errorInfo, null, "", null);
        } else {
            LoginStatistics.sendPassportPingback("psprt_timeout", "al_findpwd_input_verification");
            ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    }

}
