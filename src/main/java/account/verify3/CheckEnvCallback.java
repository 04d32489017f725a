/*
 * Handles the reply to a verify-center init for the phone safety inspection page. On a reply coded
 * "A00000" it stores one of two returned tokens as the pending phone in the shared
 * RegisterManager, chosen by the check result given at construction. Any other reply, or a failed
 * request, skips the store. In both cases the presenter then applies its check result if
 * shouldShowResult allows.
 */
package account.verify3;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;

import account.callback.RegisterManager;
import app.passport.bridge.http.request.ResultCallback;

// Step: check env callback
public class CheckEnvCallback implements ResultCallback {

    public final PhoneSafetyInspectionFragment presenter;
    public final CheckEnvResult result;

    public CheckEnvCallback(PhoneSafetyInspectionFragment presenter,
                            CheckEnvResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override public void onFailed(Object object) {
        if (presenter.shouldShowResult()) {
            presenter.applyCheckResult();
        }
    }

    @Override public void onSuccess(Object object) {
        VerifyCenterInitResult initResult = (VerifyCenterInitResult) object;

        if ("A00000".equals(initResult.getCode())) {
            // Level 2 with auth type 3 takes getToken; every other pair, e.g. level 2 with auth
            // type 1, takes getSecondToken.
            if (result.getLevel() == 2 && result.getAuthType() == 3) {
                RegisterManager.getInstance().setPendingPhone(initResult.getToken());
            } else {
                RegisterManager.getInstance().setPendingPhone(initResult.getSecondToken());
            }
            if (presenter.shouldShowResult()) {
                presenter.applyCheckResult();
            }
        } else {
            onFailed(initResult.getMsg());
        }
    }
}
