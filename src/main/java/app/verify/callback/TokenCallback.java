/*
 * First step of the fragment's automatic chain: failure hides loading and shows manual entry,
 * while success stores the token and checks it in the background through InspectTokenCallback.
 */
package app.verify.callback;

public class TokenCallback implements ResultCallback {
    public final VerifyPhoneFragment fragment;

    public TokenCallback(VerifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(String code, String msg) {
        VerifyPhoneFragment.getHostActivityForForbid(fragment).dismissLoading();
        fragment.showNormalLayout();
    }

    @Override
    public void onSuccess(String result) {
        fragment.token = result;
        fragment.service.verifyPhoneInBackground(result, new InspectTokenCallback(fragment));
    }
}
