/*
 * Action that dismisses the host activity's loading indicator and then switches
 * VerifyPhoneFragment to its forbid layout.
 */
package app.verify.callback;

public class VerifyRetryCallback implements Action {
    public final VerifyPhoneFragment flow;
    public VerifyRetryCallback(VerifyPhoneFragment flow) {
        this.flow = flow;
    }
    @Override
    public void execute() {
        VerifyPhoneFragment.getHostActivityForProtocol(flow).dismissLoading();
        flow.showForbidLayout();
    }
}
