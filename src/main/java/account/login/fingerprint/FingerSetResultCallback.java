/*
 * Turns the outcome of a fingerprint-setting request into UI on an AnimatableLifecycleActivity.
 * Each outcome first hides the loading indicator and ends by finishing the activity. A cancel
 * notifies FingerLoginHelper with an empty code and message and shows a network-failure toast. A
 * success sends a pingback, shows a toast and tells the LoginState singleton's listener. A failure
 * shows a dialog with the message.
 */
package account.login.fingerprint;

import android.content.DialogInterface;

import account.callback.ResultCallback;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.login.ui.AnimatableLifecycleActivity;
import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;
import account.login.flow.LoginState;
import account.login.flow.LoginState.StateListener;

public final class FingerSetResultCallback implements ResultCallback {
    public final AnimatableLifecycleActivity activity;

    public FingerSetResultCallback(final AnimatableLifecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.dismissLoading();
        FingerLoginHelper.notifyFingerResult("", "");
        ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        this.activity.finish();
    }

    @Override
    public void onSuccess() {
        this.activity.dismissLoading();
        LoginStatistics.sendPassportPingback("", "open_fingerok");
        String msgFmt = activity.getString(PassportStrings.psdk_finger_set_success);
        ToastUtils2.showToast(activity, msgFmt);

        // The state listener may be unset; "success" is passed only when one is registered.
        StateListener stateListener = LoginState.SingletonHolder.instance.stateListener;
        if (stateListener != null) {
            stateListener.onSuccess("success");
        }
        activity.finish();
    }

    @Override
    public void onFailed(final String code, final String message) {
        this.activity.dismissLoading();
        // For a failure, the notification and the finish wait for the dialog's dismissal, so the
        // activity stays until the user closes the dialog.
        PassportHelper.showSignInFailedDialog(this.activity, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface ignored) {
                FingerLoginHelper.notifyFingerResult(code, message);
                FingerSetResultCallback.this.activity.finish();
            }
        });
    }
}
