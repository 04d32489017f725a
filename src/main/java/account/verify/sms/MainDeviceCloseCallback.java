/*
 * Handles the reply to the main-device close request sent by SmsVerifyPresenter.handleAction for
 * type 23. Both branches return early unless the view is still attached, then dismiss loading.
 * Success shows a fixed toast and forwards the area code and phone number to
 * AccountActions.navigateWithParams. Failure shows either the server's text or a timeout dialog.
 */
package account.verify.sms;

import app.login.page.PassportStrings;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

/**
 * A callback for handling the result of a request that closes the main device.
 */
public class MainDeviceCloseCallback implements ResultCallback {
    public final SmsVerifyPresenter presenter;

    public MainDeviceCloseCallback(SmsVerifyPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onSuccess(Object json) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();
        ToastUtils2.showToast(PassportApi.getAppContext(), "主设备已关闭");
        SmsVerifyPresenter.handleAccountCallback(presenter);
    }

    @Override
    public void onFailed(Object data) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();
        SmsVerifyPresenter.sendHandlerMessage(presenter, 2);
        // A String payload is the server's error text. Anything else, null included, is logged as
        // a psprt_timeout pingback and shown as a network-failure dialog with no code to report.
        if (data instanceof String) {
            presenter.showError((String) data, null);
        } else {
            LoginStatistics.sendPassportPingback("psprt_timeout", presenter.getPageTag());
            presenter.showDialogMessage(presenter.getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
        }
    }
}
