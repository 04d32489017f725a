/*
 * Receives the result of the account switch that follows a successful SMS check. Success toasts
 * the chosen account's name, taken from LoginState.SingletonHolder.instance or left empty, and
 * closes both the dialog and its activity. Failure shows the server message and cancel shows a
 * network toast; both clear the code input and flag it with an error. Every path returns early
 * once the dialog is no longer added.
 */
package passport.multiaccount;

import account.callback.ActionCallback;
import account.login.flow.LoginState;
import account.common.ToastUtils2;

import app.login.page.PassportStrings;

public class SwitchAccountCallback implements ActionCallback {

    public final SmsVerifyDialog dialog;

    public SwitchAccountCallback(SmsVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        if (!this.dialog.isAdded())
            return;
        this.dialog.activity.dismissLoading();
        String message = String.format(this.dialog.getString(PassportStrings.psdk_use_account_login), LoginState.SingletonHolder.instance.authResult == null ? "" : LoginState.SingletonHolder.instance.authResult.name);
        ToastUtils2.showText(this.dialog.activity, message);
        SmsVerifyDialog.dismissAndFinish(this.dialog);
    }

    @Override
    public void onFailed(String code, String message) {
        if (!this.dialog.isAdded())
            return;
        this.dialog.activity.dismissLoading();
        ToastUtils2.showText(this.dialog.activity, message);
        this.dialog.codeInput.setText((CharSequence) null);
        this.dialog.codeInput.setErrorPending(650);
    }

    @Override
    public void onCancel() {
        if (!this.dialog.isAdded())
            return;
        this.dialog.activity.dismissLoading();
        ToastUtils2.showToast(this.dialog.activity, PassportStrings.psdk_tips_network_fail_and_try);
        this.dialog.codeInput.setText((CharSequence) null);
        this.dialog.codeInput.setErrorPending(650);
    }
}
