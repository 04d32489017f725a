/*
 * Handles the verify-center init started by PhoneBindCallback on a P00223 failure. Every outcome
 * ends in the verify error handler, with the stored email in the token slot. Only a reply coded
 * "A00000" first hides the loading view, stores the pending phone token and clears the global auth
 * token. A failed request or any other code reaches the handler without those steps.
 */
package account.verify3;

import app.passport.login2.UserSession;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;

import account.callback.RegisterManager;
import account.login.flow.LoginState;
import app.passport.bridge.http.request.ResultCallback;
import app.login.finger.FingerLoginHelper;
import app.login.ui.AnimatableLifecycleActivity;
import passport.runtime.PassportUtils;

public final class VerifyCenterInitCallback implements ResultCallback {

    public final AnimatableLifecycleActivity verifyActivity;
    public final String phoneNumber;
    public final String areaCode;
    public final int verifyType;
    public final VerifyTarget callback;

    public VerifyCenterInitCallback(AnimatableLifecycleActivity verifyActivity,
                                    String phoneNumber,
                                    String areaCode,
                                    int verifyType,
                                    VerifyTarget callback) {
        this.verifyActivity = verifyActivity;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.verifyType = verifyType;
        this.callback = callback;
    }

    /**
     * A failed request skips the token update and leaves the loading view as it is.
     */
    @Override public void onFailed(Object object) {
        FingerLoginHelper.handleVerifyError(
                verifyActivity,
                phoneNumber,
                areaCode,
                PassportUtils.getEmail(),
                verifyType,
                callback
        );
    }

    @Override public void onSuccess(Object object) {
        VerifyCenterInitResult result = (VerifyCenterInitResult) object;
        if ("A00000".equals(result.getCode())) {
            verifyActivity.dismissLoading();
            if (RegisterManager.getInstance() == null) {
                throw null;
            }

            CheckEnvResult checkEnvResult = UserSession.InstanceHolder.instance.checkEnvResult;
            // Level 2 with auth type 3 stores getToken; any other pair, e.g. level 1 with auth
            // type 3, or a null check result, stores getSecondToken.
            if (checkEnvResult != null && checkEnvResult.getLevel() == 2 && checkEnvResult.getAuthType() == 3) {
                RegisterManager.getInstance().setPendingPhone(result.getToken());
            } else {
                RegisterManager.getInstance().setPendingPhone(result.getSecondToken());
            }
            // The global auth token is cleared before the handler runs.
            RegisterManager.getInstance().setGlobalAuthToken(null);

            FingerLoginHelper.handleVerifyError(
                    verifyActivity,
                    phoneNumber,
                    areaCode,
                    PassportUtils.getEmail(),
                    verifyType,
                    callback
            );
        } else {
            // Other codes reach the handler without hiding the loading view or touching the
            // tokens.
            FingerLoginHelper.handleVerifyError(
                    verifyActivity,
                    phoneNumber,
                    areaCode,
                    PassportUtils.getEmail(),
                    verifyType,
                    callback
            );
        }
    }
}
