/*
 * Reacts to the result of a phone login on the held activity. Each branch is skipped when
 * PhoneVerifyFlow.isActivityAlive reports the activity gone, and otherwise starts by dismissing
 * the loading view. Success shows a login toast and finishes the activity. Failure shows the
 * sign-in failure dialog and finishes on dismiss, and cancel shows a network error toast and
 * finishes only a PhoneUpSmsDirectActivity.
 */
package app.verify.callback;

import android.content.DialogInterface;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;

/**
 * Callback that shows the login success toast and closes the verify pages.
 */
public class PhoneLoginCallback implements ActionCallback {
    public final PhoneVerifyFlow presenter;
    public final BaseLoginActivity activity;

    public PhoneLoginCallback(PhoneVerifyFlow presenter, BaseLoginActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        activity.dismissLoading();
        ToastUtils2.showToast(activity, PassportStrings.psdk_login_success);
        // From PhoneUpSmsDirectActivity, the activity held in UserSession.InstanceHolder.instance is finished too if
        // it is a BaseLoginActivity, before this one.
        if (activity instanceof PhoneUpSmsDirectActivity) {
            // The cast is guarded by instanceof, so a null or non-BaseLoginActivity session
            // activity is left alone.
            if (UserSession.InstanceHolder.instance.getActivity() instanceof BaseLoginActivity) {
                ((BaseLoginActivity) UserSession.InstanceHolder.instance.getActivity()).finish();
            }
        }
        // On every success the held activity is finished last, after any session activity.
        activity.finish();
    }

    @Override
    public void onFailed(String phone, String message) {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        activity.dismissLoading();
        // Unlike PhoneBindCallback, every failure here closes the activity once the dialog is
        // dismissed, whatever the activity's type.
        PassportHelper.showSignInFailedDialog(activity, message,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
    }

    @Override
    public void onCancel() {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        activity.dismissLoading();
        ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        if (activity instanceof PhoneUpSmsDirectActivity) {
            activity.finish();
        }
    }
}
