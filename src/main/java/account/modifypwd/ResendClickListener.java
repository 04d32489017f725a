/*
 * Resend click handler: it sends the e-mail again and restarts the 60-second countdown at once,
 * without waiting for the request to answer.
 */
package account.modifypwd;

import android.view.View;

public class ResendClickListener implements View.OnClickListener {
    public final ModifyPwdSentFragment fragment;

    public ResendClickListener(ModifyPwdSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyPwdSentFragment.resendCode(fragment);
        fragment.startCountdown();
    }
}
