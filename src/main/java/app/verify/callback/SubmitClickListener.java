/*
 * Validates the typed password on submit and, if it passes, starts the reset request. The text is
 * copied into the fragment's password field, then checked in order: empty, shorter than 8
 * characters, then the fragment's checkPassword content check. The first failure shows its message
 * and stops. Only a password passing all three shows the loading view and goes to
 * RegisterManager.resetPassword with a SetPasswordCallback, which dismisses that loading view.
 */
package app.verify.callback;

import android.text.TextUtils;
import android.view.View;

import account.callback.RegisterManager;
import account.common.ToastUtils2;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import passport.statistics.LoginStatistics;

/**
 * Listener for the submit button click.
 * Validates password and triggers password reset.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final SetPasswordFragment fragment;

    public SubmitClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.password = fragment.passwordInput.getText().toString();

        // PasswordTextWatcher enables this button only for 1 to 20 characters, so the lower bound
        // is set here; for example "abc123", at 6 characters, gets the length toast and no
        // request.
        if (!TextUtils.isEmpty(fragment.password)) {
            // Validate password length (minimum 8)
            if (fragment.password.length() < 8) {
                LoginStatistics.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", fragment.getPageCode());
                ToastUtils2.showToast(fragment.activity,
                        fragment.getString(PassportStrings.psdk_modify_pwd_apply_pwd_length));
                return;
            }

            // Check the password content
            String invalidCharError = fragment.checkPassword(fragment.password);
            // A non-null result from checkPassword is the message to show; null means the content
            // passed.
            if (invalidCharError != null) {
                FingerLoginHelper.showErrorDialog(fragment.activity, invalidCharError, null, "", null);
                return;
            }

            // Submit the password
            fragment.activity.showLoading(
                    fragment.activity.getString(PassportStrings.psdk_loading_wait), true);
            RegisterManager.getInstance().resetPassword(
                    fragment.password, true, new SetPasswordCallback(fragment));
        } else {
            // Password is empty
            LoginStatistics.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", fragment.getPageCode());
            // An empty password logs the same pingback as the short-length case, but shows the
            // too-short text in an error dialog instead of a toast.
            FingerLoginHelper.showErrorDialog(fragment.activity,
                    fragment.activity.getString(PassportStrings.psdk_phone_my_account_reg_phone_pwd_too_short),
                    null, "", null);
        }
    }
}
