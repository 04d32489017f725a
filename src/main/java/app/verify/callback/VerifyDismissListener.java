/*
 * Dismiss listener that puts VerifyPhoneFragment back into its normal view whenever the dialog
 * closes, through the static showNormalView.
 */
package app.verify.callback;

import android.content.DialogInterface;

public class VerifyDismissListener implements DialogInterface.OnDismissListener {
    public final VerifyPhoneFragment flow;
    public VerifyDismissListener(VerifyPhoneFragment flow) {
        this.flow = flow;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        VerifyPhoneFragment.showNormalView(flow);
    }
}
