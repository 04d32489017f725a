/*
 * Handles the user-info result that follows a confirmed registration. Each method returns at once
 * if the activity is no longer alive; otherwise it dismisses loading. It then either records the
 * login and leaves the page, shows an error dialog, or reports a timeout. Leaving goes through
 * finishActivity when closeAfterLogin is set, and otherwise through the account dispatcher or the
 * activity's retryOrFinish.
 */
package passport.login.outer;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.callback.ActionCallback;
import app.account.ui.AccountDispatcher;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;

public class RegisterResultCallback implements ActionCallback {
    public final BaseLoginActivity activity;
    public final RegisterLoginHelper helper;
    /**
     * Stored into the session's new-user flag on success, and RegisterConfirmCallback passes true
     * in both places it creates this class.
     */
    public final boolean loginFlag;

    public RegisterResultCallback(RegisterLoginHelper helper, BaseLoginActivity activity2, boolean loginFlag2) {
        this.helper = helper;
        this.activity = activity2;
        this.loginFlag = loginFlag2;
    }

    @Override // account.callback.ActionCallback
    public void onSuccess() {
        // A dead activity is skipped entirely, so no loading, toast or navigation is touched after
        // it is gone.
        if (StringUtils.isActivityAlive(this.activity)) {
            this.activity.dismissLoading();
            FingerLoginHelper.setLastLoginWay("RegisterLoginHelper--->");
            UserSession.InstanceHolder.instance.setNewUser(this.loginFlag);
            ToastUtils2.showToast(this.activity, PassportStrings.psdk_phone_my_account_reg_success);
            // With closeAfterLogin set, finishActivity finishes the page here, because the
            // activity is non-null and alive.
            if (UserSession.InstanceHolder.instance.closeAfterLogin) {
                RegisterLoginHelper.finishActivity(this.helper, this.activity);
                return;
            }
            AccountDispatcher dispatcher = AccountDispatcher.DispatcherHolder.instance;
            // The dispatcher resumes only when all five checks pass: no skipped delay, no degrade
            // login, a LiteAccountActivity, a visible dispatcher, and dispatch not disabled. If
            // any one check fails, retryOrFinish is used.
            if (this.activity.shouldSkipDelay() || this.activity.isDegradeLogin() || !(this.activity instanceof LiteAccountActivity) || !dispatcher.isVisible() || UserSession.InstanceHolder.instance.disableDispatch) {
                this.activity.retryOrFinish();
            } else {
                dispatcher.onResume((LiteAccountActivity) this.activity);
            }
        }
    }

    @Override // account.callback.ActionCallback
    public void onFailed(String code, String msg) {
        if (StringUtils.isActivityAlive(this.activity)) {
            this.activity.dismissLoading();
            // The failure code is reported for the current page before the error dialog appears.
            ToastUtils2.reportErrorCodes(this.activity.getRpage(), new String[]{code});
            // Closing the error dialog hands off to finishActivity, so the page closes only if
            // closeAfterLogin is set.
            FingerLoginHelper.showErrorDialog(this.activity, msg, code, this.activity.getRpage(), new DialogInterface.OnDismissListener() {
                @Override // android.content.DialogInterface.OnDismissListener
                public void onDismiss(DialogInterface dialog) {
                    RegisterResultCallback registerResultCallback = RegisterResultCallback.this;
                    RegisterLoginHelper.finishActivity(registerResultCallback.helper, registerResultCallback.activity);
                }
            });
        }
    }

    @Override // account.callback.ActionCallback
    public void onCancel() {
        if (StringUtils.isActivityAlive(this.activity)) {
            this.activity.dismissLoading();
            // A cancellation is recorded as a psprt_timeout pingback for this page, and the user
            // then sees a network failure toast.
            LoginStatistics.sendPassportPingback("psprt_timeout", this.activity.getRpage());
            ToastUtils2.showToast(this.activity, PassportStrings.psdk_tips_network_fail_and_try);
            RegisterLoginHelper.finishActivity(this.helper, this.activity);
        }
    }
}
