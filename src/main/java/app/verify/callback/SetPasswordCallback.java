/*
 * Handles the result of the reset-password request that SubmitClickListener sends after showing
 * the loading view. Each branch returns early when the fragment is no longer added, and otherwise
 * dismisses that loading view through one of the fragment's activity accessors. Success logs the
 * strength level PasswordTextWatcher last computed and leaves through finishOrGoToLogin. Failure
 * records the code and shows an error dialog, and cancel logs a timeout and toasts a network
 * failure.
 */
package app.verify.callback;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;

/**
 * Callback for SetPasswordFragment's resetPassword request.
 */
public class SetPasswordCallback implements ActionCallback {
    public final SetPasswordFragment fragment;

    public SetPasswordCallback(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // The last login way is recorded before the isAdded check, so it is set even when the
        // fragment has been removed.
        FingerLoginHelper.setLastLoginWay("LoginByPhoneUI");
        if (!fragment.isAdded()) {
            return;
        }
        SetPasswordFragment.getLoadingView(fragment).dismissLoading();
        // A level outside 1 to 3, such as 0 for an empty field, sends no strength pingback; level
        // 2, for example, sends "setpwd_medium".
        switch (fragment.strengthLevel) {
            case 1:
                LoginStatistics.sendPassportPingback("setpwd_weak", fragment.getPageCode());
                break;
            case 2:
                LoginStatistics.sendPassportPingback("setpwd_medium", fragment.getPageCode());
                break;
            case 3:
                LoginStatistics.sendPassportPingback("setpwd_strong", fragment.getPageCode());
                break;
        }
        fragment.finishOrGoToLogin();
    }

    @Override
    public void onFailed(String code, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        SetPasswordFragment.getWaitingView(fragment).dismissLoading();
        ToastUtils2.recordErrorCodes(fragment.getPageCode(), new String[]{code});
        FingerLoginHelper.showErrorDialog(fragment.activity, message, code, fragment.getPageCode(), null);
        // Code P00148 also sends a trace pingback whose prefix follows the login mode. onlineLogin
        // is checked first, so with both flags set only "ol_verification_setrskpwd" is sent, and
        // with neither flag set nothing is sent.
        if ("P00148".equals(code)) {
            if (UserSession.InstanceHolder.instance.onlineLogin) {
                LoginStatistics.sendTracePingback("ol_verification_setrskpwd");
            } else if (UserSession.InstanceHolder.instance.accountLogin) {
                LoginStatistics.sendTracePingback("al_verification_setrskpwd");
            }
        }
    }

    @Override
    public void onCancel() {
        if (!fragment.isAdded()) {
            return;
        }
        SetPasswordFragment.getProgressView(fragment).dismissLoading();
        LoginStatistics.sendPassportPingback("psprt_timeout", fragment.getPageCode());
        ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_tips_network_fail_and_try);
    }
}
