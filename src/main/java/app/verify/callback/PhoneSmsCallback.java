/*
 * Reacts to the result of the phone SMS step on the held activity, and every branch returns at
 * once if PhoneVerifyFlow.isActivityAlive reports the activity gone. On success it clears the
 * session's onlineLogin flag and shows a completion tips dialog; the verify pages close through
 * finishVerifyActivity only when that dialog is dismissed. Failure shows the sign-in failure
 * dialog and finishes on dismiss, while cancel toasts a network error and finishes only a
 * PhoneUpSmsDirectActivity.
 */
package app.verify.callback;

import android.content.DialogInterface;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;

/**
 * Callback that shows the completion dialog on success and closes the verify pages.
 */
public class PhoneSmsCallback implements ActionCallback {
    public final PhoneVerifyFlow presenter;
    public final BaseLoginActivity activity;

    public PhoneSmsCallback(PhoneVerifyFlow presenter, BaseLoginActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        StringUtils.hideKeyboardForActivity(activity);
        activity.dismissLoading();
        // Clearing onlineLogin before the dialog means later page codes, such as
        // SetPasswordFragment.getPageCode, no longer take the "ol_" branch.
        UserSession.InstanceHolder.instance.onlineLogin = false;
        String message = activity.getString(PassportStrings.psdk_verification_phone_comple_text1);
        FingerLoginHelper.showTipsDialog(activity, message,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing waits for the dismiss, so the verify pages stay up while the
                        // tips dialog shows.
                        PhoneVerifyFlow.finishVerifyActivity(presenter, activity);
                    }
                });
    }

    @Override
    public void onFailed(String phone, String message) {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        activity.dismissLoading();
        StringUtils.hideKeyboardForActivity(activity);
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
        StringUtils.hideKeyboardForActivity(activity);
        ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        // After a cancel, activities of any other type stay open.
        if (activity instanceof PhoneUpSmsDirectActivity) {
            activity.finish();
        }
    }
}
