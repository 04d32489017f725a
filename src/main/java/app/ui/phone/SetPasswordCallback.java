/*
 * Handles the result of the RegisterManager.resetPassword call that SubmitPasswordListener starts
 * in the registration flow. Every branch returns early when the fragment is no longer added, so no
 * UI is touched after detachment. Otherwise it dismisses loading, then reports a timeout, a
 * success with the password strength, or a failure with a toast and a dialog.
 */
package app.ui.phone;

import account.callback.ResultCallback;
import account.common.ToastUtils2;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;

class SetPasswordCallback implements ResultCallback {
    private final SetPasswordUI owner;

    SetPasswordCallback(final SetPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (!owner.isAdded()) {
            return;
        }

        owner.activity.dismissLoading();
        LoginStatistics.sendPassportPingback("psprt_timeout", owner.getPageCode());
        ToastUtils2.showToast(owner.activity, PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess() {
        // Recorded before the isAdded check, so the last login way is saved even when the page is
        // gone.
        FingerLoginHelper.setLastLoginWay("LoginByPhoneUI");
        if (!owner.isAdded()) {
            return;
        }

        owner.activity.dismissLoading();
        // strengthLevel comes from PasswordInputWatcher; 0 or any value outside 1 to 3 sends no
        // strength pingback.
        switch (owner.strengthLevel) {
            case 1:
                LoginStatistics.sendPassportPingback("setpwd_weak", owner.getPageCode());
                break;
            case 2:
                LoginStatistics.sendPassportPingback("setpwd_medium", owner.getPageCode());
                break;
            case 3:
                LoginStatistics.sendPassportPingback("setpwd_strong", owner.getPageCode());
                break;
        }

        owner.onPwdSetSuccess();
    }

    @Override
    public void onFailed(String code, String msg) {
        if (!owner.isAdded()) {
            return;
        }

        owner.activity.dismissLoading();

        ToastUtils2.showToast(owner.getPageCode(), new String[]{code});
        FingerLoginHelper.showAlertDialog(owner.activity, msg, code, owner.getPageCode(), null);

        // Code P00148 adds one trace pingback, chosen by session flag, with onlineLogin checked
        // before accountLogin.
        if ("P00148".equals(code)) {
            if (UserSession.InstanceHolder.instance.onlineLogin) {
                LoginStatistics.sendTracePingback("ol_verification_setrskpwd");
            } else if (UserSession.InstanceHolder.instance.accountLogin) {
                LoginStatistics.sendTracePingback("al_verification_setrskpwd");
            } else {
                LoginStatistics.sendTracePingback("set_pwd_rsk");
            }
        }
    }
}
