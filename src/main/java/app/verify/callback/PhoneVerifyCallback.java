/*
 * Reacts to the registration request's result on the held activity, and each branch is skipped
 * when PhoneVerifyFlow.isActivityAlive reports the activity gone. Success asks for confirmation
 * with a dialog whose message is built from phoneNumber. Only the OK button has a listener: it
 * clears the session's onlineLogin flag, shows a completion tips dialog and calls
 * finishVerifyActivity once that dialog is dismissed. Failure and cancel clear onlineLogin at
 * once, then show the sign-in failure dialog or a network error toast.
 */
package app.verify.callback;

import android.content.DialogInterface;
import android.view.View;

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
 * Callback for the third-party registration request sent by ThirdPartyRegClickListener.
 */
public class PhoneVerifyCallback implements ActionCallback {
    public final PhoneVerifyFlow presenter;
    public final BaseLoginActivity activity;
    /**
     * The value put into the confirm message's format placeholder; nothing else in this class
     * reads it.
     */
    public final String phoneNumber;

    public PhoneVerifyCallback(PhoneVerifyFlow presenter, BaseLoginActivity activity, String phoneNumber) {
        this.presenter = presenter;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess() {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        StringUtils.hideKeyboardForActivity(activity);
        activity.dismissLoading();
        // String.format fills the localized confirm text with phoneNumber.
        String message = String.format(
                activity.getString(PassportStrings.psdk_verification_phone_choice_confirm),
                phoneNumber);
        // The cancel button gets a null listener, so on that path nothing here clears onlineLogin
        // or closes the verify pages; only OK leads on.
        FingerLoginHelper.showConfirmDialog(activity, message,
                activity.getString(PassportStrings.psdk_btn_cancel), null,
                activity.getString(PassportStrings.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession.InstanceHolder.instance.onlineLogin = false;
                        String msg = activity.getString(PassportStrings.psdk_verification_phone_comple_text1);
                        FingerLoginHelper.showTipsDialog(activity, msg,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        PhoneVerifyFlow.finishVerifyActivity(presenter, activity);
                                    }
                                });
                    }
                });
    }

    @Override
    public void onFailed(String phone, String message) {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        // onlineLogin is cleared before the dialog, on both failure and cancel, so the flag does
        // not outlive this request.
        UserSession.InstanceHolder.instance.onlineLogin = false;
        activity.dismissLoading();
        PassportHelper.showSignInFailedDialog(activity, message,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Every failure finishes the activity once the dialog goes away.
                        activity.finish();
                    }
                });
    }

    @Override
    public void onCancel() {
        if (!PhoneVerifyFlow.isActivityAlive(presenter, activity)) {
            return;
        }
        UserSession.InstanceHolder.instance.onlineLogin = false;
        activity.dismissLoading();
        ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        // After a cancel, only a PhoneUpSmsDirectActivity is finished.
        if (activity instanceof PhoneUpSmsDirectActivity) {
            activity.finish();
        }
    }
}
