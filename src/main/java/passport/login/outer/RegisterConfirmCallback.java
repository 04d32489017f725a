package passport.login.outer;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import account.callback.ActionCallback;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;
import account.common.ToastUtils2;
import passport.login.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.ui.account.AccountUiHelper;

/**
 * Handles the register-confirm response for one login activity. Every path first dismisses the
 * loading state.
 */
public class RegisterConfirmCallback implements ActionCallback {
    public final BaseLoginActivity activity;
    public final RegisterLoginHelper helper;

    public RegisterConfirmCallback(RegisterLoginHelper helper, BaseLoginActivity activity2) {
        this.helper = helper;
        this.activity = activity2;
    }

    @Override // account.callback.ActionCallback
    public void onSuccess() {
        this.activity.dismissLoading();
        String loginName = LoginState.SingletonHolder.instance.loginName;
        RegisterLoginHelper registerLoginHelper = this.helper;
        BaseLoginActivity activity2 = this.activity;
        if (registerLoginHelper != null) {
            activity2.showLoading((String) null, true);
            // Logs in with the registered name; the final true becomes RegisterResultCallback's
            // loginFlag, which is stored as the new-user flag.
            PassportApi.getUserInfo(loginName, true, LoginState.SingletonHolder.instance.qrLoginType, true, new RegisterResultCallback(registerLoginHelper, activity2, true));
            return;
        }
        throw null;
    }

    @Override // account.callback.ActionCallback
    public void onFailed(String code, String msg) {
        this.activity.dismissLoading();
        // For P00223 the outcome depends on the environment check level: 0 logs in directly, 1 or
        // 2 restart the phone flow, 3 shows a failure dialog, and other levels or a missing result
        // do nothing.
        if ("P00223".equals(code)) {
            RegisterLoginHelper registerLoginHelper = this.helper;
            BaseLoginActivity activity2 = this.activity;
            if (registerLoginHelper != null) {
                CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
                if (checkEnvResult != null) {
                    int secureLevel = checkEnvResult.getLevel();
                    if (secureLevel != 0) {
                        if (secureLevel == 1 || secureLevel == 2) {
                            checkEnvResult.getAuthType();
                            String phone = RegisterManager.getInstance().pendingPhone;
                            // The global auth token is cleared before the phone account flow
                            // restarts with the pending phone.
                            RegisterManager.getInstance().setGlobalAuthToken((String) null);
                            AccountUiHelper.startPhoneAccountFlow(activity2, null, 30003, phone, 37);
                            return;
                        } else if (secureLevel == 3) {
                            // Dismissing this dialog finishes the activity, subject to the
                            // close-after-login flag.
                            app.passport.helper.PassportHelper.showSignInFailedDialog(activity2, activity2.getString(PassportStrings.psdk_inspect_pwd_level3), new RegisterDismissListener(registerLoginHelper, activity2));
                            return;
                        } else {
                            return;
                        }
                    } else {
                        String loginName = LoginState.SingletonHolder.instance.loginName;
                        activity2.showLoading((String) null, true);
                        PassportApi.getUserInfo(loginName, true, LoginState.SingletonHolder.instance.qrLoginType, true, new RegisterResultCallback(registerLoginHelper, activity2, true));
                        return;
                    }
                } else {
                    return;
                }
            } else {
                throw null;
            }
        } else if ("P00807".equals(code)) {
            UserSession.InstanceHolder.instance.needVerify = true;
            UserSession.InstanceHolder.instance.verified = false;
            // Result page 6000 opens after the session is marked as needing verification and not
            // yet verified.
            this.activity.dispatchResultPage(6000, false, false, null);
        } else if ("P00908".equals(code)) {
            BaseLoginActivity baseLoginActivity = this.activity;
            PassportHelper.showLoginProtectDialog(baseLoginActivity, baseLoginActivity.getRpage());
        } else if ("P00801".equals(code)) {
            this.activity.dispatchResultPage(6001, false, false, null);
        } else {
            // Any other code shows a generic error dialog; closing it may finish the activity.
            FingerLoginHelper.showErrorDialog(this.activity, code, msg, "", new ConfirmDismissListener(this));
        }
    }

    /**
     * Cancellation is reported as a network failure and then ends the flow.
     */
    @Override // account.callback.ActionCallback
    public void onCancel() {
        this.activity.dismissLoading();
        ToastUtils2.showToast(this.activity, PassportStrings.psdk_tips_network_fail_and_try);
        RegisterLoginHelper.finishActivity(this.helper, this.activity);
    }
}
