/*
 * Result handler for a fingerprint login request made from a login activity. Success either opens
 * the fingerprint login dialog for the given phone, or sends the user to an SMS page carrying the
 * finger-origin marker. The SMS route is taken only when a fingerprint phone number is stored, and
 * the page is chosen by the host activity's type. Cancellation and failure dismiss loading,
 * optionally report the error, and then hand control back to the fingerprint result handling.
 */
package account.login.fingerprint;

import android.content.DialogInterface;
import android.os.Bundle;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.lite.ui2.SmsLoginFragment;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.helpers.Helpers;
import account.callback.ActionCallback;
import app.passport.helper.PassportHelper;
import core.request.ToastUtils2;
import passport.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

public final class FingerLoginRequestCallback implements ActionCallback {

    public final BaseLoginActivity activity;
    /**
     * When true, success opens the fingerprint login dialog. When false, success routes to SMS
     * verification.
     */
    public final boolean jumpToSms;
    public final String phone;
    /**
     * Selects a network toast on cancel and a sign-in failure dialog on failure.
     */
    public final boolean showError;
    /**
     * Checked on failure only when showError is false. In that case the server's info text is
     * toasted.
     */
    public final boolean showToast;

    public FingerLoginRequestCallback(BaseLoginActivity activity,
                                      boolean jumpToSms,
                                      String phone,
                                      boolean showError,
                                      boolean showToast) {
        this.activity = activity;
        this.jumpToSms = jumpToSms;
        this.phone = phone;
        this.showError = showError;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess() {
        activity.dismissLoading();
        if (jumpToSms) {
            app.login.finger.FingerLoginHelper.showFingerLoginDialog(activity, phone);
        } else {
            //指纹登录需要发送短信
            LoginStatistics.logMessage(
                "FingerLoginHelper ",
                    "jumpToPhoneSmsPage to verify finger"
            );
            BaseLoginActivity host = activity;
            // Without a stored fingerprint phone number, nothing follows the log line, so the user
            // stays on the current page.
            if (!StringUtils.isEmpty(PassportHelper.getFingerPhoneNum())) {
                Bundle data = new Bundle();
                //此处是指纹登录跳过去输入短信
                data.putInt("KEY_FINGER_FROM", 30002);
                // A full account activity navigates with target 4, clearing data. A lite account
                // activity shows the SMS login fragment. Any other host gets no navigation.
                if (host instanceof PhoneAccountActivity) {
                    ((PhoneAccountActivity) host).navigateWithDataClearing(
                        4,
                        true,
                        data
                    );
                } else if (host instanceof LiteAccountActivity) {
                    LiteAccountActivity liteActivity = (LiteAccountActivity) host;
                    SmsLoginFragment smsLoginFragment = new SmsLoginFragment();
                    smsLoginFragment.setArguments(data);
                    smsLoginFragment.showInActivity(liteActivity, "LiteSmsLoginUI");
                }
            }
        }
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        if (showError) {
            ToastUtils2.showToast(activity, PassportStrings.psdk_net_err);
        }
        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
    }

    @Override
    public void onFailed(String code, String info) {
        Helpers.logPair(
            "requestFingerLoginReal failed , Code is : ",
            code,
            "FingerLoginHelper ");
        activity.dismissLoading();
        LoginStatistics.sendFingerprintPingback(4,
            "");
        // With showError, result handling waits until the failure dialog is dismissed. Otherwise
        // it runs at once, after an optional toast.
        if (showError) {
            PassportHelper.showSignInFailedDialog(
                activity,
                info,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
                    }
                }
            );

        } else {
            if (showToast) {
                ToastUtils2.showToastMessage(activity, info);
            }
            app.login.finger.FingerLoginHelper.handleFingerActivityResult(activity);
        }
    }
}
