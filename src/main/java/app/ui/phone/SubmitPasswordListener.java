/*
 * Validates the typed password on submit and sends it down one of two paths: registration
 * (pageAction 1) resets the password with SetPasswordCallback, and any other action binds the
 * phone through submitBindPhone. Checks run in order (empty, shorter than 8, then
 * owner.checkPassword), and each failure shows a message and stops.
 */
package app.ui.phone;

import android.text.TextUtils;
import android.view.View;

import account.callback.RegisterManager;
import account.common.ToastUtils2;
import app.login.page.PassportStrings;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;

class SubmitPasswordListener implements View.OnClickListener {
    private final SetPasswordUI owner;

    SubmitPasswordListener(final SetPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stored before validation, so owner.password holds rejected text too.
        owner.password = owner.passwordInput.getText().toString();
        if (!TextUtils.isEmpty(owner.password)) {
            // For example, "abc" (3 characters) gets the length toast, while 8 or more characters
            // go on to checkPassword. The upper limit of 20 is enforced only by
            // PasswordInputWatcher disabling submit.
            if (owner.password.length() < 8) {
                LoginStatistics.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", owner.getPageCode());

                ToastUtils2.showToast(owner.activity, owner.getString(
                        PassportStrings.psdk_modify_pwd_apply_pwd_length));

                return;
            }

            String msg = owner.checkPassword(owner.password);
            if (msg != null) {
                FingerLoginHelper.showAlertDialog(owner.activity, msg, null, "", null);
                return;
            }

            if (owner.pageAction == 1) {
                owner.activity.showLoading(owner.activity.getString(
                        PassportStrings.psdk_loading_wait), true);

                // Cleared here because the registration path does not go through submitBindPhone,
                // which clears it on its own.
                owner.bindRetryPending = false;
                RegisterManager.getInstance().resetPassword(owner.password, false,
                        new SetPasswordCallback(owner));

            } else {
                // 设置密码 + 绑定手机号提交
                owner.submitBindPhone();
            }
        } else {
            // Empty input sends the same pingback as a short password but shows a dialog instead
            // of a toast.
            LoginStatistics.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", owner.getPageCode());
            FingerLoginHelper.showAlertDialog(owner.activity,
                    owner.activity.getString(PassportStrings.psdk_phone_my_account_reg_phone_pwd_too_short),
                    null, "", null);
        }
    }
}
