/*
 * Receives the token for the entrance page's secure phone. It stores the token as securePhone and
 * starts the environment check, which EnvCheckCallback finishes. On failure it dismisses the
 * loading and falls back to refreshViews.
 */
package account.modifypwd;

import app.verify.callback.ResultCallback;

public class ModifyPwdTokenCallback implements ResultCallback {
    public final ModifyPwdEntranceFragment phoneUi;

    public ModifyPwdTokenCallback(ModifyPwdEntranceFragment ui) {
        phoneUi = ui;
    }

    @Override
    public void onSuccess(String token) {
        // Must be stored before checkEnv, since EnvCheckCallback shows securePhone on the one-tap
        // layout.
        phoneUi.securePhone = token;
        phoneUi.verifyManager.checkEnv(phoneUi.activity, token, new EnvCheckCallback(phoneUi));
    }

    @Override
    public void onFailed(String code, String msg) {
        phoneUi.activity.dismissLoading();
        phoneUi.refreshViews();
    }
}
