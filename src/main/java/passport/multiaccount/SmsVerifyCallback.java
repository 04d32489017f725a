/*
 * Receives the reply to the SMS code check started by SmsCodeInputListener. On success it resets
 * the finger status to 0 and passes the returned multi token to switchAccount. On failure it shows
 * the server's text or a network toast, clears the code and flags the input with an error. Both
 * paths do nothing once the dialog is no longer added.
 */
package passport.multiaccount;

import account.callback.RegisterManager;
import account.multi.AccountListener;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;

import app.login.page.PassportStrings;

public class SmsVerifyCallback implements ResultCallback {

    public final SmsVerifyDialog dialog;
    public final AccountListener accountSwitcher;

    public SmsVerifyCallback(SmsVerifyDialog dialog, AccountListener accountSwitcher) {
        this.dialog = dialog;
        this.accountSwitcher = accountSwitcher;
    }

    @Override
    public void onSuccess(Object object) {
        if (!this.dialog.isAdded())
            return;

        RegisterManager.getInstance().fingerStatus = 0;
        String multiToken = (String) object;
        SmsVerifyDialog.switchAccount(this.dialog, this.accountSwitcher, multiToken);//短信登录成功之后，请求切换账号
    }

    @Override
    public void onFailed(Object object) {
        if (!this.dialog.isAdded())
            return;
        this.dialog.activity.dismissLoading();
        if (object instanceof String)
            ToastUtils2.showText(this.dialog.activity, (String) object);
        else
            ToastUtils2.showToast(this.dialog.activity, PassportStrings.psdk_tips_network_fail_and_try);
        this.dialog.codeInput.setText((CharSequence) null);
        this.dialog.codeInput.setErrorPending(650);
    }
}
