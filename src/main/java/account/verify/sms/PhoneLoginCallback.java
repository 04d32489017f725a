/*
 * Handles the result of a phone login for the SMS verification presenter. Each callback does
 * nothing once the presenter's view is detached. Otherwise it hides the loading indicator and
 * sends handler message 2, then does its own handling. Cancel is treated as a network timeout,
 * with a pingback and a retry dialog. Failure shows a toast and an error built from the server's
 * code and message. Success records phone login as the last login way, resets the SNS login type
 * to 0, goes back through the presenter and sends a success pingback.
 */
package account.verify.sms;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.passport.login2.LoginManager;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;

public class PhoneLoginCallback implements ActionCallback {
    public final SmsVerifyPresenter presenter;

    public PhoneLoginCallback(SmsVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();
        SmsVerifyPresenter.sendHandlerMessage(presenter, 2);
        LoginStatistics.sendPassportPingback("psprt_timeout", presenter.getPageTag());
        presenter.showDialogMessage(presenter.getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onFailed(String errorCode, String message) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();
        SmsVerifyPresenter.sendHandlerMessage(presenter, 2);
        // The error code is passed as the only element of the toast's String array.
        ToastUtils2.showToast(presenter.getPageTag(), new String[]{errorCode});
        presenter.showError(message, errorCode);
    }

    @Override
    public void onSuccess() {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        FingerLoginHelper.setLastLoginWay("LoginByPhoneUI");
        LoginManager.getInstance().setSnsLoginType(0);
        presenter.presenter.dismissLoading();
        SmsVerifyPresenter.sendHandlerMessage(presenter, 2);
        SmsVerifyPresenter.handleBackPressed(presenter);
        LoginStatistics.sendTracePingback("xsb_dlcg");
    }
}
