/*
 * Routes the retryable result of a phone-change verification. Success shows a tip and calls
 * navigateWithDataClearing for page 14 with the area code, phone number and an action flag. Cancel
 * and failure both post handler message 2: cancel is treated as a timeout and shows a
 * network-failure dialog, while failure reports its code and picks a dialog by code. A
 * password-reset request starts captcha verification. Every path except the password-reset one
 * does nothing once the presenter's view is detached.
 */
package account.verify.sms;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import account.callback.RetryCallback;
import account.common.ToastUtils2;

import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.ui.NavActivity;
import app.passport.helper.PassportHelper;

import java.net.URLEncoder;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

public class ChangePhoneViewCallback implements RetryCallback {
    public final SmsVerifyPresenter presenter;

    public ChangePhoneViewCallback(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override // account.callback.RetryCallback
    public void onCancel() {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            LoginStatistics.sendPassportPingback("psprt_timeout", this.presenter.getPageTag());
            SmsVerifyPresenter.sendHandlerMessage(this.presenter, 2);
            SmsVerifyPresenter smsVerifyPresenter = this.presenter;
            smsVerifyPresenter.showDialogMessage(smsVerifyPresenter.getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
        }
    }

    @Override // account.callback.RetryCallback
    public void onFailed(String code, String reason) {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            SmsVerifyPresenter.sendHandlerMessage(this.presenter, 2);
            ToastUtils2.reportErrorCodes(this.presenter.getPageTag(), new String[]{code});
            // P00159 gets a sign-in-failed dialog whose dismissal opens a web page. P00183 gets a
            // failure dialog wired to the presenter's dismiss listener. Any other code reaches
            // showError with both reason and code.
            if ("P00159".equals(code)) {
                PassportHelper.showSignInFailedDialog(this.presenter.getHostActivity(), reason, new DialogInterface.OnDismissListener() {
                    @Override // android.content.DialogInterface.OnDismissListener
                    public void onDismiss(DialogInterface dialogInterface) {
                        LoginStatistics.sendPassportPingback("psprt_P00159_1/1", ChangePhoneViewCallback.this.presenter.getPageTag());
                        Context context = ChangePhoneViewCallback.this.presenter.getHostActivity();
                        StringBuilder sb = new StringBuilder("https://m.portal.example/user.html?from=app");
                        String cookieQencry = PassportUtils.getCookieQencry();
                        // With a non-empty cookie value the URL carries overwrite=1 and the value
                        // as authcookie; without one it carries logout=1. Either way redirect_url
                        // is appended last, URL-encoded so that its own query string stays inside
                        // this one parameter.
                        if (!TextUtils.isEmpty(cookieQencry)) {
                            sb.append("&overwrite=1");
                            sb.append("&authcookie=");
                            sb.append(cookieQencry);
                        } else {
                            sb.append("&logout=1");
                        }
                        sb.append("&redirect_url=");
                        sb.append(URLEncoder.encode("https://m.portal.example/m5/security/verifyPhone.html?isHideNav=1&f=CHANGEPHONE"));
                        PWebViewActivity.start(context, sb.toString(), 0, context.getString(PassportStrings.psdk_modify_phone_num_title));
                        // The verification page is closed only after the web activity has been
                        // started, and only on this dismissal path.
                        ChangePhoneViewCallback.this.presenter.closeVerifyPage();
                    }
                });
            } else if ("P00183".equals(code)) {
                PassportHelper.showFailedDialog(this.presenter.getHostActivity(), reason, this.presenter.dismissListener);
            } else {
                this.presenter.showError(reason, code);
            }
        }
    }

    @Override // account.callback.RetryCallback
    public void onPasswordResetRequired() {
        this.presenter.presenter.dismissLoading();
        LoginStatistics.sendPassportPingback("psprt_P00913", this.presenter.getPageTag());
        // Captcha verification gets the presenter's auth info and mode 1, and the pingback records
        // code P00913.
        AccountUiHelper.startCaptchaVerify(this.presenter.getHostActivity(), this.presenter.getAuthInfo(), 1);
    }

    @Override // account.callback.RetryCallback
    public void onSuccess() {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            SmsVerifyPresenter.showTipResource(this.presenter, PassportStrings.psdk_account_changephone_setsuccuss);
            Bundle bundle = new Bundle();
            bundle.putString("areaCode", this.presenter.getAreaCode());
            bundle.putString("phoneNumber", this.presenter.getPhoneNumber());
            // page_action_vcode is 1 when the presenter reports a first login and 2 otherwise.
            if (this.presenter.presenter.isFirstLogin()) {
                bundle.putInt("page_action_vcode", 1);
            } else {
                bundle.putInt("page_action_vcode", 2);
            }
            NavActivity hostActivity = this.presenter.getHostActivity();
            LoginPageType loginPageType = LoginPageType.UNDERLOGIN;
            // The bundle carries the presenter's area code and phone number to the page navigated
            // to.
            hostActivity.navigateWithDataClearing(14, true, bundle);
        }
    }
}
