/*
 * Handles a phone lookup made for EmailVerifyCodeFragment. On success it goes on to
 * verifyPhoneWithCode with the account and code given at construction. On failure it dismisses the
 * loading and tells the user.
 */
package app.login.phone;

import android.text.TextUtils;

import app.login.page.PassportStrings;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.verify.callback.PhoneVerifyFlow;
import app.verify.callback.ResultCallback;

public class VerifyResultCallback implements ResultCallback {
    public final EmailVerifyCodeFragment fragment;
    public final PhoneVerifyFlow service;
    public final String account;
    public final String code;

    public VerifyResultCallback(EmailVerifyCodeFragment host, PhoneVerifyFlow service, String account, String code) {
        this.fragment = host;
        this.service = service;
        this.account = account;
        this.code = code;
    }

    public void onFailed(String code, String reason) {
        EmailVerifyCodeFragment.getHostPage5(fragment).dismissLoading();
        // A non-empty code puts the server's reason in a dialog, and an empty code is handled as a
        // network failure. Here the parameter code shadows the field of the same name.
        if (!TextUtils.isEmpty(code)) {
            PassportHelper.showSignInFailedDialog(fragment.activity, reason, null);
        } else {
            ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_tips_network_fail_and_try);
        }
    }

    public void onSuccess(String data) {
        // Passes the constructor's account and code fields; the callback's data is not used.
        service.verifyPhoneWithCode(EmailVerifyCodeFragment.getHostPage4(fragment), account, code);
    }
}
