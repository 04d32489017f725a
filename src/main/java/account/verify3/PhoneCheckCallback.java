/*
 * Reports the result of a phone check action on the verify screen. Success hides the loading view
 * and toasts one of two device messages, chosen by the userId in RegisterManager. It then hands
 * the phone and area code to the account dispatcher's animation when a dispatcher is set. Failure
 * sends an error pingback. Code "P00223" leads to the verify error handler, after a verify-center
 * init that refreshes the pending phone token when the session holds a check-env token; if that
 * init request fails, the error dialog is shown instead. Any other code shows the error dialog.
 */
package account.verify3;

import app.passport.login2.UserSession;

import android.content.DialogInterface;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import account.callback.ActionCallback;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.helper.AppHelperKt;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.AnimatableLifecycleActivity;
import app.login.ui.BaseLoginActivity;
import app.account.ui.AccountDispatcher;
import app.account.ui.AccountActions;
import passport.statistics.LoginStatistics;

public final class PhoneCheckCallback implements ActionCallback {

    public final AnimatableLifecycleActivity verifyActivity;
    public final String phoneNumber;
    public final String areaCode;
    public final String tag;
    /**
     * Passed as given to the verify error handler; PhoneBindCallback and VerifyCenterInitCallback
     * pass the stored email in this place.
     */
    public final String token;
    public final int verifyType;
    public final VerifyTarget callback;

    /**
     * Phone number comes before area code here.
     */
    public PhoneCheckCallback(AnimatableLifecycleActivity verifyActivity,
                              String phoneNumber,
                              String areaCode,
                              String tag,
                              String token,
                              int verifyType,
                              VerifyTarget callback) {
        this.verifyActivity = verifyActivity;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.tag = tag;
        this.token = token;
        this.verifyType = verifyType;
        this.callback = callback;
    }

    @Override public void onCancel() {
        verifyActivity.dismissLoading();
        LoginStatistics.sendPassportPingback("psprt_timeout", tag);
        // The string resource id is passed directly, where PhoneBindCallback first resolves it
        // with getString.
        ToastUtils2.showToast(verifyActivity, PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override public void onFailed(final String code, final String message) {
        // The pingback goes out before any branch, so each failure code is reported once.
        ToastUtils2.sendErrorPingback(tag, code);
        if ("P00223".equals(code)) {
            // The init is tried only when the session's check-env result exists and carries a
            // non-empty token.
            if (UserSession.InstanceHolder.instance.checkEnvResult != null && !StringUtils.isEmpty(UserSession.InstanceHolder.instance.checkEnvResult.getToken())) {
                AppHelperKt.verifyCenterInit(phoneNumber, areaCode, new ResultCallback() {
                    // A failed init shows the message and code of the original failure, captured
                    // from the enclosing onFailed.
                    @Override public void onFailed(Object object) {
                        verifyActivity.dismissLoading();
                        FingerLoginHelper.showErrorDialog(verifyActivity, message, code, tag, new DialogInterface.OnDismissListener() {
                            @Override public void onDismiss(DialogInterface dialogInterface) {
                                BaseLoginActivity activity = verifyActivity;
                                if (activity instanceof PhoneUpSmsDirectActivity) {
                                    activity.finish();
                                }
                            }
                        });
                    }

                    @Override public void onSuccess(Object object) {
                        VerifyCenterInitResult result = (VerifyCenterInitResult) object;
                        // On "A00000" the pending phone and global auth token are updated before
                        // the verify error handler is called.
                        if ("A00000".equals(result.getCode())) {
                            verifyActivity.dismissLoading();
                            if (RegisterManager.getInstance() == null) {
                                throw null;
                            }

                            CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
                            // Level 2 with auth type 3 stores getToken; anything else, including a
                            // null check result, stores getSecondToken.
                            if (checkEnvResult != null && checkEnvResult.getLevel() == 2 && checkEnvResult.getAuthType() == 3) {
                                RegisterManager.getInstance().setPendingPhone(result.getToken());
                            } else {
                                RegisterManager.getInstance().setPendingPhone(result.getSecondToken());
                            }
                            RegisterManager.getInstance().setGlobalAuthToken(null);
                            FingerLoginHelper.handleVerifyError(
                                    verifyActivity,
                                    phoneNumber,
                                    areaCode,
                                    token,
                                    verifyType,
                                    callback
                            );
                        } else {
                            // Any other init code skips the token update and goes straight to the
                            // verify error handler.
                            verifyActivity.dismissLoading();
                            FingerLoginHelper.handleVerifyError(
                                    verifyActivity,
                                    phoneNumber,
                                    areaCode,
                                    token,
                                    verifyType,
                                    callback
                            );
                        }
                    }
                });
            } else {
                // Without a check-env token the init is skipped and the handler runs at once.
                verifyActivity.dismissLoading();
                FingerLoginHelper.handleVerifyError(
                        verifyActivity,
                        phoneNumber,
                        areaCode,
                        token,
                        verifyType,
                        callback
                );
            }
        } else {
            // Non-P00223 codes end on the error dialog, which finishes the host on dismiss only
            // for PhoneUpSmsDirectActivity.
            verifyActivity.dismissLoading();
            FingerLoginHelper.showErrorDialog(verifyActivity, message, code, tag, new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialogInterface) {
                    BaseLoginActivity activity = verifyActivity;
                    if (activity instanceof PhoneUpSmsDirectActivity) {
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override public void onSuccess() {
        verifyActivity.dismissLoading();
        // A userId of "1" selects the change-main-device message; any other value, null included,
        // selects the set-main-device one.
        if ("1".equals(RegisterManager.getInstance().userId)) {
            ToastUtils2.showToast(verifyActivity, verifyActivity.getString(PassportStrings.psdk_inspect_change_main_device_success));
        } else {
            ToastUtils2.showToast(verifyActivity, verifyActivity.getString(PassportStrings.psdk_inspect_set_main_device_success));
        }
        // The dispatcher is read from a static field that may be unset; when it is null the
        // animation is skipped.
        AccountActions accountActions = AccountDispatcher.instance;
        if (accountActions != null) {
            accountActions.attachAnimation(verifyActivity, phoneNumber, areaCode);
        }
    }
}
