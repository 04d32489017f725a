/*
 * Reports the result of a bind or unbind request made from the SMS verification page and picks
 * where the page goes next. Both callbacks stop early once the presenter's view is detached, then
 * hide the loading indicator. A String error is shown as it is; any other error gets a timeout
 * pingback and a network-failure dialog. On success a bind or unbind tip is shown. Then either a
 * pending logout is completed through the session's stored callback and the activity finishes, or
 * result page 6007 is dispatched.
 */
package account.verify.sms;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.page.PassportStrings;
import org.velreren.video.module.icommunication.Callback;

public class BindResultCallback implements ResultCallback {
    public final SmsVerifyPresenter presenter;
    /**
     * Values 18 and 19 select the bind-success tip in onSuccess; every other value selects the
     * unbind tip.
     */
    public final int requestType;

    public BindResultCallback(SmsVerifyPresenter presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onFailed(Object errorCode) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();
        SmsVerifyPresenter.sendHandlerMessage(presenter, 2);

        // Any error that is not a String, null included, falls to the network-failure dialog.
        if (errorCode instanceof String) {
            presenter.showError((String) errorCode, null);
        } else {
            LoginStatistics.sendPassportPingback("psprt_timeout", presenter.getPageTag());
            presenter.showDialogMessage(presenter.getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
        }
    }

    @Override
    public void onSuccess(Object result) {
        Void voidResult = (Void) result;
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();

        if (requestType == 18 || requestType == 19) {
            SmsVerifyPresenter.showTipResource(presenter, PassportStrings.psdk_phone_my_account_bind_success);
        } else {
            SmsVerifyPresenter.showTipResource(presenter, PassportStrings.psdk_phone_my_account_unbind_success);
        }

        UserSession userSession = UserSession.InstanceHolder.instance;
        // If pendingLogout is set but no callback is stored, the flag stays set and the flow goes
        // on to dispatch the result page.
        if (userSession.pendingLogout) {
            Callback<String> logoutCallback = userSession.logoutCallback;
            if (logoutCallback != null) {
                // The flag and callback are cleared before the callback runs, so a later success
                // does not fire the same logout callback again.
                userSession.pendingLogout = false;
                userSession.logoutCallback = null;
                logoutCallback.onSuccess("success");
                presenter.getHostActivity().finish();
                return;
            }
        }

        presenter.getHostActivity().dispatchResultPage(6007, true, true, null);
    }
}
