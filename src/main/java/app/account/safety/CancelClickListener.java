/*
 * Closes the verification code dialog when its cancel view is clicked, without sending any
 * request.
 */
package app.account.safety;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public CancelClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
