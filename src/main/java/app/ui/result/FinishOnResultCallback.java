/*
 * Action result handler for a login activity: every outcome first hides the loading indicator,
 * then cancel shows a network-error toast, failure shows a sign-in failure dialog with the reason,
 * and success finishes the activity.
 */
package app.ui.result;

import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;

public final class FinishOnResultCallback implements ActionCallback {
    public final BaseLoginActivity activity;

    public FinishOnResultCallback(BaseLoginActivity baseLoginActivity) {
        this.activity = baseLoginActivity;
    }

    @Override // account.callback.ActionCallback
    public void onCancel() {
        this.activity.dismissLoading();
        ToastUtils2.showToast(this.activity, PassportStrings.psdk_net_err);
    }

    @Override // account.callback.ActionCallback
    public void onFailed(String code, String reason) {
        this.activity.dismissLoading();
        // The failure code is not used; only the reason text reaches the dialog.
        PassportHelper.showSignInFailedDialog(this.activity, reason, null);
    }

    @Override // account.callback.ActionCallback
    public void onSuccess() {
        this.activity.dismissLoading();
        this.activity.finish();
    }
}
