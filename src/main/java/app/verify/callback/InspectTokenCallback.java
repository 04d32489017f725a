/*
 * Second step of the fragment's automatic chain: success stores the token and starts phone
 * verification with it, while failure either goes to the level check (G00000) or falls back to
 * manual entry.
 */
package app.verify.callback;

public class InspectTokenCallback implements ResultCallback {
    public final VerifyPhoneFragment fragment;

    public InspectTokenCallback(VerifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        if ("G00000".equals(errCode)) {
            VerifyPhoneFragment.handleSecurityLevelRetry(fragment, true);
        } else {
            VerifyPhoneFragment.getHostActivityForService(fragment).dismissLoading();
            fragment.showNormalLayout();
        }
    }

    @Override
    public void onSuccess(String result) {
        fragment.token = result;
        fragment.service.verifyPhone(fragment.activity, result);
    }
}
