/*
 * Clears the confirm-password field when its clear icon is tapped.
 */
package account.modifypwd;

import android.view.View;

public class ClearConfirmClickListener implements View.OnClickListener {
    public final ModifyPwdApplyUI fragment;

    public ClearConfirmClickListener(ModifyPwdApplyUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmPasswordInput.setText(null);
    }
}
