/*
 * Finishes the multi-account verification step by logging in with the token the check returns. On
 * success the payload is cast to a String token and passed to loginWithToken on the same
 * MultiAccountManager that made the check. That login's ActionCallback then closes the verify
 * page, shows an error dialog or shows a network tip. Every branch first calls
 * SmsVerifyPresenter.isViewAttached, so nothing runs against a released or unregistered view, and
 * each outcome dismisses the loading the presenter showed earlier.
 */
package account.verify.sms;

import android.content.Context;

import app.login.page.PassportStrings;
import app.passport.bridge.http.request.ResultCallback;
import account.callback.ActionCallback;
import account.multi.MultiAccountManager;
import account.multi.MultiAccountResult;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import account.common.ToastUtils2;

/**
 * Callback for the multi-account check; logs in with the returned token.
 */
public class LoginTokenCallback implements ResultCallback {
    public final SmsVerifyPresenter presenter;
    /**
     * The manager that sent the verification request; the token login reuses this same instance
     * rather than creating a new one.
     */
    public final MultiAccountManager loginRequest;

    public LoginTokenCallback(SmsVerifyPresenter p, MultiAccountManager manager) {
        this.presenter = p;
        this.loginRequest = manager;
    }

    @Override
    public void onSuccess(Object data) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }

        // fingerStatus is reset to 0 before the token login. handleAction case 9 routes here only
        // while it equals 4, so any later submit on this page goes to sendVerifyCode instead.
        RegisterManager.getInstance().fingerStatus = 0;
        // The cast assumes the success payload is a String; any other non-null type throws
        // ClassCastException here.
        String token = (String) data;
        this.loginRequest.loginWithToken(token, new ActionCallback() {
            @Override
            public void onSuccess() {
                if (!SmsVerifyPresenter.isViewAttached(LoginTokenCallback.this.presenter)) {
                    return;
                }

                LoginTokenCallback.this.presenter.presenter.dismissLoading();
                // authResult may be null, and then the toast is formatted with an empty account
                // name instead of failing.
                MultiAccountResult.Account account = LoginState.SingletonHolder.instance.authResult;
                String message = String.format(LoginTokenCallback.this.presenter.getHostActivity()
                        .getString(PassportStrings.psdk_use_account_login),
                        account != null ? account.name : "");
                ToastUtils2.showToast((Context) LoginTokenCallback.this.presenter.getHostActivity(), message);
                LoginTokenCallback.this.presenter.closeVerifyPage();
            }

            @Override
            public void onFailed(String message, String code) {
                if (!SmsVerifyPresenter.isViewAttached(LoginTokenCallback.this.presenter)) {
                    return;
                }

                LoginTokenCallback.this.presenter.presenter.dismissLoading();
                // Message 2 goes to the countdown handler from getRequestParams, if there is one,
                // before the error dialog opens.
                SmsVerifyPresenter.sendHandlerMessage(LoginTokenCallback.this.presenter, 2);
                LoginTokenCallback.this.presenter.showDialogMessage(code, message);
            }

            @Override
            public void onCancel() {
                if (!SmsVerifyPresenter.isViewAttached(LoginTokenCallback.this.presenter)) {
                    return;
                }

                LoginTokenCallback.this.presenter.presenter.dismissLoading();
                SmsVerifyPresenter.showTipResource(LoginTokenCallback.this.presenter,
                        PassportStrings.psdk_tips_network_fail_and_try);
            }
        });
    }

    @Override
    public void onFailed(Object data) {
        // A non-null payload is taken as server error text and shown through showError with no
        // error code. A null payload counts as a network failure and only shows the retry tip.
        if (data != null) {
            if (!SmsVerifyPresenter.isViewAttached(presenter)) {
                return;
            }

            presenter.presenter.dismissLoading();
            SmsVerifyPresenter.sendHandlerMessage(presenter, 2);
            presenter.showError((String) data, null);
        } else {
            if (!SmsVerifyPresenter.isViewAttached(presenter)) {
                return;
            }

            presenter.presenter.dismissLoading();
            SmsVerifyPresenter.showTipResource(presenter, PassportStrings.psdk_tips_network_fail_and_try);
        }
    }
}
