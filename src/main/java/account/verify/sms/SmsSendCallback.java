/*
 * Handles the outcome of an SMS verification step in the login flow. A result passes the returned
 * string and flag to PassportApi.getUserInfo, which continues in SmsLoginCallback. Failure and
 * cancel hide loading, post handler message 2, and record an sl_upsms login failure when no phone
 * was given. Failure also decides by code how to present the error.
 */
package account.verify.sms;

import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.passport.helper.PassportHelper;

import account.callback.VerifyCallback;
import account.verify2.SecondVerifyHandler;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class SmsSendCallback implements VerifyCallback {
    public final SmsVerifyPresenter presenter;
    public final String phone;

    public SmsSendCallback(SmsVerifyPresenter smsVerifyPresenter, String phone) {
        this.presenter = smsVerifyPresenter;
        this.phone = phone;
    }

    @Override // account.callback.VerifyCallback
    public void onResult(String str, boolean z2) {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            // A trace pingback is sent only for vcode type 1 with the flag false. The flag is
            // passed on unchanged either way.
            if (this.presenter.getVcodeType() == 1 && !z2) {
                LoginStatistics.sendTracePingback("ar_alreadyreg");
            }
            SmsVerifyPresenter smsVerifyPresenter = this.presenter;
            // hasPhone is false whenever StringUtils.isEmpty reports the phone empty, the same
            // test that gates the login-failure records below.
            boolean hasPhone = !StringUtils.isEmpty(this.phone);
            PassportApi.getUserInfo(str, false, "", z2, new SmsLoginCallback(smsVerifyPresenter, hasPhone, z2));
        }
    }

    @Override // account.callback.VerifyCallback
    public void onFailed(String code, String reason) {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            SmsVerifyPresenter.sendHandlerMessage(this.presenter, 2);
            if (StringUtils.isEmpty(this.phone)) {
                LoginStatistics.loginFail("sl_upsms");
            }
            // P00180 and P00182 show a failure dialog and finish the page. Other codes go to
            // SecondVerifyHandler with the page info, which finishes the page when it reports
            // handling them. Only codes it declines reach showError.
            if ("P00180".equals(code) || "P00182".equals(code)) {
                PassportHelper.showFailedDialog(this.presenter.getHostActivity(), reason, this.presenter.dismissListener);
                this.presenter.presenter.finishPage();
            } else if (new SecondVerifyHandler(this.presenter.presenter.getPageInfo()).handleVerifyCodeWithCallback(code, reason, null)) {
                this.presenter.presenter.finishPage();
            } else {
                this.presenter.showError(reason, code);
            }
        }
    }

    @Override // account.callback.VerifyCallback
    public void onCancel() {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            SmsVerifyPresenter.sendHandlerMessage(this.presenter, 2);
            LoginStatistics.sendPassportPingback("psprt_timeout", this.presenter.getPageTag());
            SmsVerifyPresenter smsVerifyPresenter = this.presenter;
            // A cancel shows the network-failure text through showError rather than in a dialog.
            smsVerifyPresenter.showError(smsVerifyPresenter.getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
            if (StringUtils.isEmpty(this.phone)) {
                LoginStatistics.loginFail("sl_upsms");
            }
        }
    }
}
