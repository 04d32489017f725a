/*
 * Finishes an SMS login on the verification page after the user info lookup that loginWithSms
 * starts. Timeouts and failures dismiss loading, send message 2 to the countdown handler and call
 * showTip, which also empties the code blocks. Success hides the keyboard and either opens the
 * user-info guide for a new registration or closes the login page.
 */
package app.login.sms;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.callback.ActionCallback;

import app.passport.login.PassportLoginHelper;

import app.passport.login2.UserSession;

import app.login.finger.FingerLoginHelper;

import app.login.finger.StringUtils;

import app.account.ui.AccountDispatcher;
import app.passport.helper.PassportHelper;

import passport.statistics.LoginStatistics;

import account.common.ToastUtils2;

public class SmsRegisterCallback implements ActionCallback {
    public final SmsVerifyFragment host;
    public final boolean isRegister;

    public SmsRegisterCallback(SmsVerifyFragment host, boolean isRegister) {
        this.host = host;
        this.isRegister = isRegister;
    }

    @Override
    public void onCancel() {
        if (!this.host.isAdded()) {
            return;
        }
        LoginStatistics.sendPassportPingbackOnly("psprt_timeout", SmsVerifyFragment.pageKeyOf(this.host));
        this.host.dismissLoading();
        this.host.handler.sendEmptyMessage(2);
        this.host.showTip(this.host.getString(app.login.page.PassportStrings.psdk_net_err), true);
    }

    @Override
    public void onFailed(String code, String msg) {
        // The failure pingback carries the server code and is sent before the isAdded check, so it
        // is recorded even after the fragment has detached.
        LoginStatistics.sendPsprtPingback(SmsVerifyFragment.pageKeyOf(host), new String[]{code});
        if (!host.isAdded()) {
            return;
        }
        host.dismissLoading();
        host.handler.sendEmptyMessage(2);
        host.showTip(msg, true);
    }

    @Override
    public void onSuccess() {
        // The success pingback and last login way are likewise recorded before the isAdded check.
        LoginStatistics.sendErrorPingback("mbasmslgnok");
        FingerLoginHelper.setLastLoginWay("LoginBySMSUI");
        if (!host.isAdded()) {
            return;
        }
        StringUtils.hideKeyboardForActivity(host.activity);
        host.dismissLoading();
        PassportLoginHelper loginHelper = PassportLoginHelper.InstanceHolder.instance;
        LiteAccountActivity activity = host.activity;
        if (isRegister) {
            // A new account goes to the user-info guide only if UserSession has no pending action
            // and no pending flag and the guide is switched on. Otherwise it gets the registration
            // toast, and the login page is finished just as for a plain login.
            if (UserSession.InstanceHolder.instance.pendingAction == null && PassportHelper.isOpenUserInfoGuide() && !UserSession.InstanceHolder.instance.pendingFlag) {
                AccountDispatcher.DispatcherHolder.instance.onResume(activity);
            } else {
                ToastUtils2.showToast(activity, activity.getString(app.login.page.PassportStrings.psdk_phone_my_account_reg_success));
                FingerLoginHelper.finishLoginPage(activity, true);
            }
        } else {
            FingerLoginHelper.finishLoginPage(activity, true);
        }
    }
}
