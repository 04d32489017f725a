/*
 * Result callback for the one-key mobile auth request started by ThirdLoginPresenter.doOneKeyAuth.
 * Success sends a trace pingback chosen by whether LoginState.qrStatus is 3, then reports progress
 * to the view with the stored request code. Cancel is handled as a failure with empty code and
 * message, so it reaches view.onError and clears the mobile prefetch.
 */
package app.login.third;

import account.callback.ActionCallback;
import account.login.callback.MobileLoginHelper;
import account.login.flow.LoginState;
import passport.statistics.LoginStatistics;

/**
 * @des :自动登录手机
 */
public class AuthCallback implements ActionCallback {
    public final int requestCode;
    public final String maskMobile;
    public final ThirdLoginPresenter presenter;

    public AuthCallback(ThirdLoginPresenter presenter, int requestCode, String maskMobile) {
        this.presenter = presenter;
        this.requestCode = requestCode;
        this.maskMobile = maskMobile;
    }


    @Override
    public void onSuccess() {
        if (LoginState.SingletonHolder.instance.qrStatus == 3) {
            LoginStatistics.sendTracePingback("quick_regok");
        } else {
            LoginStatistics.sendTracePingback("quick_logok");
        }
        if (presenter.view != null) {
            presenter.view.onSuccess();
            presenter.view.onProgress(requestCode);
        }
    }

    @Override
    public void onCancel() {
        onFailed("", "");
    }

    @Override
    public void onFailed(String code, String message) {
        // This one code retries doOneKeyAuth with the same masked mobile and skips both the error
        // report and the prefetch reset.
        if ("P01119".equals(code)) {
            presenter.doOneKeyAuth(maskMobile);
            return;
        }
        if (presenter.view != null) {
            presenter.view.onSuccess();
            presenter.view.onError(requestCode,code,message);
        }
        MobileLoginHelper.resetPrefetch();
    }


}
