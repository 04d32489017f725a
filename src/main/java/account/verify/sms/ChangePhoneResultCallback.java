/*
 * Reacts to the outcome of a phone-change action. Success, failure and cancel each hide loading
 * and navigate the host activity to page 14. They differ only in what they report: a success tip,
 * the error code plus a toast of the reason, or a timeout pingback plus a network-failure tip.
 * Nothing runs once the presenter's view is detached.
 */
package account.verify.sms;

import android.content.Context;

import account.callback.ActionCallback;
import account.common.ToastUtils2;

import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.ui.NavActivity;

import passport.statistics.LoginStatistics;

public class ChangePhoneResultCallback implements ActionCallback {
    public final SmsVerifyPresenter presenter;

    public ChangePhoneResultCallback(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override // account.callback.ActionCallback
    public void onSuccess() {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            NavActivity hostActivity = this.presenter.getHostActivity();
            LoginPageType loginPageType = LoginPageType.UNDERLOGIN;
            hostActivity.navigateTo(14);
            SmsVerifyPresenter.showTipResource(this.presenter, PassportStrings.psdk_account_changephone_setsuccuss);
        }
    }

    @Override // account.callback.ActionCallback
    public void onFailed(String code, String reason) {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            // The code is reported under the page tag read before navigating, while the toast uses
            // the host activity as its context after navigation.
            ToastUtils2.reportErrorCodes(this.presenter.getPageTag(), new String[]{code});
            NavActivity hostActivity = this.presenter.getHostActivity();
            LoginPageType loginPageType = LoginPageType.UNDERLOGIN;
            hostActivity.navigateTo(14);
            ToastUtils2.showToast((Context) this.presenter.getHostActivity(), reason);
        }
    }

    @Override // account.callback.ActionCallback
    public void onCancel() {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            // A cancel is recorded with the same psprt_timeout pingback that the other callbacks
            // in this package use for cancels.
            LoginStatistics.sendPassportPingback("psprt_timeout", this.presenter.getPageTag());
            NavActivity hostActivity = this.presenter.getHostActivity();
            LoginPageType loginPageType = LoginPageType.UNDERLOGIN;
            hostActivity.navigateTo(14);
            SmsVerifyPresenter.showTipResource(this.presenter, PassportStrings.psdk_tips_network_fail_and_try);
        }
    }
}
