/*
 * Receives the outcome of a verify step for the phone safety inspection page. A failure hides the
 * loading view and shows a sign-in failed dialog; dismissing it clears the masked phone and resets
 * the env check through RetryOnDismissListener. A success continues on the presenter's no-verify
 * path.
 */
package account.verify3;

import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.passport.helper.PassportHelper;
import app.verify.callback.VerifyStepCallback;

// Step callback: verify
public class FlowFailureCallback implements VerifyStepCallback {

    public final PhoneSafetyInspectionFragment presenter;

    public FlowFailureCallback(PhoneSafetyInspectionFragment presenter) {
        this.presenter = presenter;
    }

    @Override public void onFailed(String code, String message) {
        presenter.activity.dismissLoading();
        String uiMessage = message;
        // An empty message is replaced only on page action 2; every other action passes null to
        // the dialog.
        if (StringUtils.isEmpty(uiMessage)) {
            if (presenter.pageAction == 2) {
                uiMessage = presenter.activity.getString(PassportStrings.psdk_mobile_verify_failed_and_enter_bind_phone);
            } else {
                uiMessage = null;
            }
        }
        PassportHelper.showSignInFailedDialog(presenter.activity, uiMessage, new RetryOnDismissListener(presenter));
    }

    @Override public void onSuccess(String data) {
        if (presenter.pageAction == 12) {
            presenter.bindPhoneEqualsMobile = true;
        }
        presenter.handleNoVerifyClick();
    }
}
