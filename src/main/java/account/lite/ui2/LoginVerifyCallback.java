/*
 * Callback for the login request made with the no-verify token. Success, only while the presenter
 * is still added, toasts, saves logout info, records statistics and the last login way, then calls
 * finishWithSuccess. Failure toasts, saves logout info, stores a non-empty phone in UserSession
 * and closes the activity. Cancel only toasts a network error and records a failure, leaving the
 * activity open.
 */
package account.lite.ui2;

import app.passport.login2.UserSession;
import account.callback.ActionCallback;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.page.PassportStrings;

public final class LoginVerifyCallback implements ActionCallback {
    public final String phone;
    public final LiteNoValidateLoginFragment presenter;

    public LoginVerifyCallback(LiteNoValidateLoginFragment presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onSuccess() {
        // A detached fragment returns before anything runs, so loading is not dismissed on this
        // path.
        if (!this.presenter.isAdded()) {
            return;
        }
        ToastUtils2.showToast(this.presenter.activity, PassportStrings.psdk_login_success);
        this.presenter.activity.dismissLoading();
        // Logout info is saved and the last login way recorded before finishWithSuccess runs.
        this.presenter.saveLogoutInfo();
        LoginStatistics.loginSuccess("NO_VERIFY");
        FingerLoginHelper.setLastLoginWay("LiteNoValidateLoginUI");
        LoginStatistics.sendLoginStagePingback("quick_login_suc");
        this.presenter.finishWithSuccess();
    }

    @Override
    public void onFailed(String code, String ru) {
        this.presenter.activity.dismissLoading();
        ToastUtils2.showToast(this.presenter.activity, PassportStrings.psdk_no_validate_login_fail);
        this.presenter.saveLogoutInfo();
        String phoneNumber = this.phone;
        // An empty phone leaves the session's login phone unchanged.
        if (!StringUtils.isEmpty(phoneNumber)) {
            UserSession.InstanceHolder.instance.setLoginPhone(phoneNumber);
        }
        this.presenter.finishActivity();
        LoginStatistics.loginFail("NO_VERIFY");
    }

    @Override
    public void onCancel() {
        this.presenter.activity.dismissLoading();
        ToastUtils2.showToast(this.presenter.activity, PassportStrings.psdk_net_err);
        // Unlike onFailed, cancel saves no logout info and keeps the activity open.
        LoginStatistics.loginFail("NO_VERIFY");
    }
}
