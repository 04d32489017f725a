/*
 * Reacts to the result of a phone bind request on the held activity. Every branch first asks
 * PhoneVerifyFlow.isActivityAlive and does nothing when it says no; otherwise it dismisses the
 * loading view and hides the keyboard. Success shows a bind-success toast and closes the verify
 * pages through finishVerifyActivity. Failure and cancel also call PhoneVerifyFlow.defaultString,
 * and each case decides whether the activity is finished.
 */
package app.verify.callback;

import android.content.DialogInterface;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

/**
 * Callback for the phone bind result.
 */
public class PhoneBindCallback implements ActionCallback {
    public final PhoneVerifyFlow presenter;
    public final BaseLoginActivity activity;

    public PhoneBindCallback(PhoneVerifyFlow presenter, BaseLoginActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        activity.dismissLoading();
        StringUtils.hideKeyboardForActivity(activity);
        ToastUtils2.showToast(activity, PassportStrings.psdk_phone_my_account_bind_success);
        PhoneVerifyFlow.finishVerifyActivity(presenter, activity);
    }

    @Override
    public void onFailed(String code, String message) {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        activity.dismissLoading();
        PhoneVerifyFlow.defaultString(presenter);
        // The failing code is recorded under an empty page code before any dialog appears.
        ToastUtils2.recordErrorCodes("", new String[]{code});
        StringUtils.hideKeyboardForActivity(activity);
        // Code P00183 gets the plain failure dialog, which always finishes the activity when
        // dismissed. Any other code gets the sign-in failure dialog, which finishes only a
        // PhoneUpSmsDirectActivity, so other host activities stay open.
        if ("P00183".equals(code)) {
            PassportHelper.showFailedDialog(activity, message,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
        } else {
            PassportHelper.showSignInFailedDialog(activity, message,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (activity instanceof PhoneUpSmsDirectActivity) {
                                activity.finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onCancel() {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        activity.dismissLoading();
        StringUtils.hideKeyboardForActivity(activity);
        PhoneVerifyFlow.defaultString(presenter);
        // A cancel is logged as a timeout and shown as a network error toast; as with the failure
        // dialog, only a PhoneUpSmsDirectActivity is closed.
        LoginStatistics.sendPassportPingback("psprt_timeout", "");
        ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        if (activity instanceof PhoneUpSmsDirectActivity) {
            activity.finish();
        }
    }
}
