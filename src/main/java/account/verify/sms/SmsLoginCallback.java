/*
 * Handles the result of an SMS-code login for the verification presenter. The quickLogin flag
 * decides which statistics are sent: failure and success under "sl_upsms" only when it is false,
 * and a success pingback only when it is true. On success the callback stores the new-user flag,
 * records the last login way for vcode types 1, 4 and 5, and saves the phone and area code for the
 * logged-in user. It then either finishes as an ordinary login, or, for type 1 with a newly
 * registered user, shows the registration tip and moves to a follow-up page or closes.
 */
package account.verify.sms;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.phonehistory.PhoneHistory;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.account.ui.AccountActions;
import app.account.ui.AccountDispatcher;
import app.login.page.PassportStrings;
import app.login.ui.NavActivity;
import fingerprint.core.FingerPrintUtils;

public class SmsLoginCallback implements ActionCallback {
    public final SmsVerifyPresenter presenter;
    public final boolean quickLogin;
    public final boolean newRegUser;

    public SmsLoginCallback(SmsVerifyPresenter presenter, boolean quickLogin, boolean newRegUser) {
        this.presenter = presenter;
        this.quickLogin = quickLogin;
        this.newRegUser = newRegUser;
    }

    @Override
    public void onCancel() {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        if (!quickLogin) {
            LoginStatistics.loginFail("sl_upsms");
        }
        presenter.presenter.dismissLoading();
        SmsVerifyPresenter.sendHandlerMessage(presenter, 2);
        LoginStatistics.sendPassportPingback("psprt_timeout", presenter.getPageTag());
        // Cancel is treated as a network timeout: pingback plus a retry dialog, shown with no
        // error code.
        presenter.showDialogMessage(presenter.getHostActivity().getString(PassportStrings.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onFailed(String errorCode, String message) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();
        SmsVerifyPresenter.sendHandlerMessage(presenter, 2);
        ToastUtils2.showToast(presenter.getPageTag(), new String[]{errorCode});
        // Unlike cancel, the dialog here carries the server's message together with its error
        // code.
        presenter.showDialogMessage(message, errorCode);
        if (!quickLogin) {
            LoginStatistics.loginFail("sl_upsms");
        }
    }

    @Override
    public void onSuccess() {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        if (quickLogin) {
            LoginStatistics.sendTracePingback("viplgctrl_upsmssuc");
        }

        // This is written on every success, so a stored true is overwritten with false when the
        // user is not new.
        PassportUtils.putBooleanValue("KEY_IS_NEW_REG_USER", newRegUser, "com.iqiyi.passportsdk.SharedPreferences");

        if (presenter.getVcodeType() == 4 || presenter.getVcodeType() == 5) {
            FingerLoginHelper.setLastLoginWay("LoginBySMSUI");
            LoginStatistics.sendTracePingback("duanxin_sxscs");
        }

        if (presenter.getVcodeType() == 1) {
            FingerLoginHelper.setLastLoginWay("LoginBySMSUI");
        }

        // The view is checked a second time before the UI work. If it detached in between, the
        // preference and statistics writes above stay in effect, but nothing more happens.
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();

        if (PassportApi.isLoggedIn()) {
            String userId = PassportApi.getCurrentUser().getLoginResponse().getUserId();
            // The encrypted phone goes into preferences named for this user, and into phone
            // history, only when both the phone number and the user id are non-empty. The area
            // code is checked the same way, separately.
            if (!StringUtils.isEmpty(presenter.getPhoneNumber()) && !FingerPrintUtils.isEmptyOrNullString(userId)) {
                PassportUtils.putStringValue("SUCCESS_LOGIN_USER_PHONE", PassportUtils.encrypt(presenter.getPhoneNumber()),
                        PassportHelper.getSpName(userId));
                PhoneHistory.getInstance().savePhone(presenter.getPhoneNumber());
            }
            if (!StringUtils.isEmpty(presenter.getAreaCode()) && !FingerPrintUtils.isEmptyOrNullString(userId)) {
                PassportHelper.saveLoginArea(userId, presenter.getAreaCode());
            }
        }

        if (!quickLogin) {
            LoginStatistics.loginSuccess("sl_upsms");
        }

        // Only vcode type 1 together with newRegUser takes the registration branch. For example,
        // type 1 with newRegUser false, or type 4 with true, both end here as ordinary logins.
        if (presenter.getVcodeType() != 1 || !newRegUser) {
            SmsVerifyPresenter.showTipResource(presenter, PassportStrings.psdk_login_success);
            StringUtils.hideKeyboardForActivity(presenter.getHostActivity());
            presenter.presenter.onLoginSuccess();
            return;
        }

        LoginStatistics.sendTracePingback("set_pwd");
        SmsVerifyPresenter.showTipResource(presenter, PassportStrings.psdk_phone_my_account_reg_success);

        // Outside elder mode and the dispatcher reporting logged in, bindNavigator gets the
        // host activity and moves on to the edit-info page.
        if (!PassportUtils.isElderMode()) {
            AccountDispatcher dispatcher = AccountDispatcher.DispatcherHolder.instance;
            AccountActions actions = AccountDispatcher.instance;
            // A null dispatcher instance counts as not logged in, and the flow falls through to
            // closing the page.
            if (actions != null ? actions.isLoggedIn() : false) {
                AccountDispatcher currentDispatcher = AccountDispatcher.DispatcherHolder.instance;
                NavActivity activity = presenter.getHostActivity();
                AccountActions currentActions = AccountDispatcher.instance;
                if (currentActions != null) {
                    currentActions.bindNavigator(activity);
                }
                return;
            }
        }
        // Reached in elder mode, or when no dispatcher reports a logged-in user.
        StringUtils.hideKeyboardForActivity(presenter.getHostActivity());
        presenter.closeVerifyPage();
    }
}
