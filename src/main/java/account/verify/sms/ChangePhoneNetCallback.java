/*
 * Handles the network result of a phone-change request for an SMS verification presenter. Success
 * hides loading and hands over to the presenter's account handling. Failure hides loading, posts
 * handler message 2, and then shows either the server's text or a network-failure dialog.
 */
package account.verify.sms;

import app.passport.bridge.http.request.ResultCallback;

import app.login.page.PassportStrings;

import org.json.JSONObject;

import passport.statistics.LoginStatistics;

public class ChangePhoneNetCallback implements ResultCallback {
    public final SmsVerifyPresenter presenter;

    public ChangePhoneNetCallback(SmsVerifyPresenter smsVerifyPresenter) {
        this.presenter = smsVerifyPresenter;
    }

    @Override // account.common.ResultCallback
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // Both callbacks check the view first, so a response that arrives after the page is
        // detached changes no UI.
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            SmsVerifyPresenter.handleAccountCallback(this.presenter);
        }
    }

    @Override // account.common.ResultCallback
    public void onFailed(Object obj) {
        if (SmsVerifyPresenter.isViewAttached(this.presenter)) {
            this.presenter.presenter.dismissLoading();
            SmsVerifyPresenter.sendHandlerMessage(this.presenter, 2);
            // A String failure is shown as the error text itself. Any other value, null included,
            // is pinged back as a timeout and gets the generic dialog.
            if (obj instanceof String) {
                this.presenter.showError((String) obj, null);
                return;
            }
            LoginStatistics.sendPassportPingback("psprt_timeout", this.presenter.getPageTag());
            SmsVerifyPresenter smsVerifyPresenter = this.presenter;
            smsVerifyPresenter.showDialogMessage(smsVerifyPresenter.getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
        }
    }
}
