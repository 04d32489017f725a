/*
 * Finishes the fail-token password change started from the apply page after a captcha. Success,
 * failure and cancel each dismiss the loading and return to the under-login page, then show a
 * toast. Each path first checks that the fragment is still added.
 */
package account.modifypwd;

import account.callback.ActionCallback;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public class ModifyPwdApplyCallback implements ActionCallback {

    public final ModifyPwdApplyUI applyUi;

    public ModifyPwdApplyCallback(ModifyPwdApplyUI ui) {
        applyUi = ui;
    }

    @Override
    public void onFailed(String code, String msg) {
        if (!applyUi.isAdded()) {
            return;
        }

        applyUi.activity.dismissLoading();
        // The error code is reported under the apply page's code before leaving it, and the
        // server's own message becomes the toast.
        ToastUtils2.reportErrorCodes(applyUi.getPageCode(), new String[]{code});
        applyUi.activity.navigateTo(LoginPageType.UNDERLOGIN.ordinal());
        ToastUtils2.showToast(applyUi.activity, msg);
    }

    @Override
    public void onSuccess() {
        if (!applyUi.isAdded()) {
            return;
        }

        applyUi.activity.dismissLoading();
        applyUi.activity.navigateTo(LoginPageType.UNDERLOGIN.ordinal());
        ToastUtils2.showToast(applyUi.activity, PassportStrings.psdk_modify_pwd_apply_success);
    }

    @Override
    public void onCancel() {
        if (!applyUi.isAdded()) {
            return;
        }
        applyUi.activity.dismissLoading();
        // A cancel is counted as a timeout and is shown as a network failure.
        LoginStatistics.sendPassportPingback("psprt_timeout", applyUi.getPageCode());
        applyUi.activity.navigateTo(LoginPageType.UNDERLOGIN.ordinal());
        ToastUtils2.showToast(applyUi.activity, PassportStrings.psdk_tips_network_fail_and_try);
    }
}
