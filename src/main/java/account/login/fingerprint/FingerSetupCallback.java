/*
 * Handles the result of setting up fingerprint login from a phone page. A success shows a toast
 * with the user name, marks the finger as registered, broadcasts FINGER_SET_RESULT_SUCCESS and
 * returns to the finger page. A cancel and most failures end in FingerLoginHelper.showSetupError
 * with the stored page and countdown handler.
 */
package account.login.fingerprint;

import android.content.DialogInterface;

import account.callback.ResultCallback;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.login.phone.PhoneVerifyCodeFragment;
import app.login.sms.CountdownHandler;
import app.login.ui.AnimatableLifecycleActivity;
import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import app.ui.page.PhoneBasePage;
import passport.runtime.PassportUtils;

public final  class FingerSetupCallback  implements ResultCallback {
    public final AnimatableLifecycleActivity activity;
    public final PhoneBasePage passportHelper;
    public final CountdownHandler passportInfo;

    public FingerSetupCallback(final AnimatableLifecycleActivity activity, final PhoneBasePage passportHelper, final CountdownHandler passportInfo) {
        this.activity = activity;
        this.passportHelper = passportHelper;
        this.passportInfo = passportInfo;
    }

    @Override
    public void onCancel() {
        // A cancel is shown as a network failure, then showSetupError runs with an empty code and
        // message.
        this.activity.dismissLoading();
        ToastUtils2.showToast(activity, PassportStrings.psdk_tips_network_fail_and_try);
        FingerLoginHelper.showSetupError(this.activity, this.passportHelper, this.passportInfo, "", "");
    }

    @Override
    public void onSuccess() {
        this.activity.dismissLoading();
        String username = PassportUtils.getUserName();
        String string = this.activity.getString(PassportStrings.psdk_set_finger_success, new Object[]{username});
        ToastUtils2.showToast(activity, string);
        // This is the fully qualified passport.finger.FingerLoginHelper, not the imported
        // app.login.finger one. The flag is set before the broadcast and the navigation below.
        passport.finger.FingerLoginHelper.setFingerAlreadyRegistered(true);

        FingerLoginHelper.sendFingerResultBroadcast(activity, "FINGER_SET_RESULT_SUCCESS");
        FingerLoginHelper.backToFingerPage(this.activity, this.passportHelper);
    }

    @Override
    public void onFailed(String code, String message) {
        // Code P01100 starts a phone login with the current phone number; it is the only branch
        // that leaves the loading indicator showing.
        if ("P01100".equals(code)) {
            String phone = PassportUtils.getPhone();
            FingerLoginHelper.requestPhoneLogin(this.activity, phone, "", "");
        } else if ("P00405".equals(code) && this.passportHelper instanceof PhoneVerifyCodeFragment && this.passportInfo != null) {
            this.activity.dismissLoading();
            FingerLoginHelper.showSetupError(this.activity, this.passportHelper, this.passportInfo, code, message);
        } else {
            this.activity.dismissLoading();
            // Any other failure shows the message in a dialog first. showSetupError runs with an
            // empty code and message only once that dialog is dismissed.
            PassportHelper.showSignInFailedDialog(this.activity, message, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface ignored) {

                    FingerLoginHelper.showSetupError(FingerSetupCallback.this.activity, FingerSetupCallback.this.passportHelper, FingerSetupCallback.this.passportInfo, "", "");
                }
            });

        }
    }
}
