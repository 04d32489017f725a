/*
 * Receives the outcome of an SMS login started from SmsLoginFragment and updates that fragment.
 * Each outcome dismisses loading and sends message 2 to the fragment's countdown handler, but only
 * while the fragment is still attached. Success also shows a login or registration toast. It then
 * either hands a newly registered portrait user to the user-info guide or detaches the host.
 */
package app.login.sms;

import account.callback.ActionCallback;

import app.login.finger.FingerLoginHelper;

import app.login.finger.StringUtils;

import app.login.page.PassportStrings;

import app.passport.helper.PassportHelper;

import app.passport.login2.UserSession;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.account.ui.AccountDispatcher;

import passport.runtime.PassportApi;

import account.common.ToastUtils2;

public class LoginSmsCallback implements ActionCallback {
    public final SmsLoginFragment host;
    /**
     * True when the SMS login created a new account; it picks the success toast and is required
     * for the user-info guide branch.
     */
    public final boolean isRegister;

    public LoginSmsCallback(SmsLoginFragment host, boolean isRegister) {
        this.host = host;
        this.isRegister = isRegister;
    }

    @Override
    public void onCancel() {
        if (!this.host.isAdded()) {
            return;
        }
        this.host.activity.dismissLoading();
        this.host.countdownHandler.sendEmptyMessage(2);
        ToastUtils2.showToast(this.host.activity, this.host.getString(PassportStrings.psdk_net_err));
    }

    @Override
    public void onFailed(String code, String msg) {
        if (!this.host.isAdded()) {
            return;
        }
        this.host.activity.dismissLoading();
        this.host.countdownHandler.sendEmptyMessage(2);
        ToastUtils2.showToast(this.host.activity, msg);
    }

    @Override
    public void onSuccess() {
        // The last login way and the saved user id and area code are written before the isAdded
        // check, so they persist even if the fragment has already detached.
        FingerLoginHelper.setLastLoginWay("LoginBySMSUI");
        String userId = PassportApi.getCurrentUser().getLoginResponse().getUserId();
        PassportHelper.saveLoginSuccess(userId);
        PassportHelper.saveLoginArea(userId, this.host.areaCode);
        if (!this.host.isAdded()) {
            return;
        }
        this.host.countdownHandler.sendEmptyMessage(2);
        StringUtils.hideKeyboardForActivity(this.host.activity);
        this.host.activity.dismissLoading();
        ToastUtils2.showToastRes(this.host.activity, this.isRegister ? PassportStrings.psdk_phone_my_account_reg_success : PassportStrings.psdk_login_success);
        this.host.reportClickEvent();
        LiteAccountActivity activity = this.host.activity;
        // The guide is reached only in portrait, for a new registration, when not guided by the
        // trans page, with the guide switch on and no pending flag in UserSession; that path
        // returns without calling detachHost.
        if (!activity.landscape && this.isRegister && !activity.guideByTransPage) {
            if (PassportHelper.isOpenUserInfoGuide() && !UserSession.InstanceHolder.instance.pendingFlag) {
                LiteAccountActivity guideActivity = this.host.activity;
                if (PassportHelper.isOpenUserInfoGuide()) {
                    AccountDispatcher.DispatcherHolder.instance.onResume(guideActivity);
                }
                return;
            }
        }
        this.host.detachHost();
    }
}
