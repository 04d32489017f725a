/*
 * Result callback for VerifyPhoneFragment. Success starts verifyPhone with the fragment's stored
 * token and ignores the returned data; failure dismisses loading and passes the message to
 * showErrorAndChangePhone.
 */
package app.verify.callback;

public class VerifyResultListener implements ResultCallback {
    public final VerifyPhoneFragment flow;
    public VerifyResultListener(VerifyPhoneFragment flow) {
        this.flow = flow;
    }
    @Override
    public void onSuccess(String data) {
        flow.service.verifyPhone(flow.activity, flow.token);
    }
    @Override
    public void onFailed(String errorCode, String errorMsg) {
        VerifyPhoneFragment.getHostActivityForInspect(flow).dismissLoading();
        VerifyPhoneFragment.showErrorAndChangePhone(flow, errorMsg);
    }
}
