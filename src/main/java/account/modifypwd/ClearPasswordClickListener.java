/*
 * Clears the new-password field when its clear icon is tapped.
 */
package account.modifypwd;

import android.view.View;

public class ClearPasswordClickListener implements View.OnClickListener {
    public final ModifyPwdApplyUI fragment;

    public ClearPasswordClickListener(ModifyPwdApplyUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.passwordInput.setText(null);
    }
}
