/*
 * Watches the confirm field: it shows the clear icon only while there is text and records whether
 * the field is non-empty. Together with PasswordWatcher, this decides whether the submit button is
 * enabled.
 */
package account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ConfirmPasswordWatcher implements TextWatcher {
    public final ModifyPwdApplyUI fragment;

    public ConfirmPasswordWatcher(ModifyPwdApplyUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            fragment.clearBottomIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.clearBottomIcon.setVisibility(View.GONE);
        }
        if (s == null) {
            return;
        }
        fragment.confirmReady = s.toString().length() > 0;
        // Both watchers write their own flag and then enable submit only when both flags are true,
        // so either watcher can disable it.
        fragment.submitButton.setEnabled(fragment.ready && fragment.confirmReady);
    }
}
