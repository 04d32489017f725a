/*
 * Reacts to edits of the new-password field. On each change it recomputes the strength level,
 * redraws the bars and shows a low-strength tip at level 1. After the change it toggles the clear
 * icon, swaps the hint text for the strength layout once anything is typed, and sets
 * fragment.ready, which gates the submit button together with confirmReady.
 */
package account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import account.common.ToastUtils2;

public class PasswordWatcher implements TextWatcher {
    public final ModifyPwdApplyUI fragment;

    public PasswordWatcher(ModifyPwdApplyUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The strength is read from passwordInput itself, not from s, so it reflects the field's
        // current text.
        fragment.pwdStrength = ToastUtils2.getPasswordStrength(fragment.passwordInput.getText().toString());
        fragment.updateStrength(fragment.pwdStrength, true);
        if (fragment.pwdStrength == 1) {
            fragment.pwdLevelLowTip.setVisibility(View.VISIBLE);
        } else {
            fragment.pwdLevelLowTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            fragment.clearTopIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.clearTopIcon.setVisibility(View.GONE);
        }
        if (s == null) {
            return;
        }
        if (s.toString().length() > 0) {
            fragment.pwdHintText.setVisibility(View.GONE);
            fragment.strengthLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.strengthLayout.setVisibility(View.GONE);
            fragment.pwdHintText.setVisibility(View.VISIBLE);
        }
        // ready holds only for 1 to 20 characters; typing a 21st character disables submit, even
        // though checkPassword would also reject it.
        fragment.ready = s.toString().length() > 0 && s.toString().length() < 21;
        fragment.submitButton.setEnabled(fragment.ready && fragment.confirmReady);
    }
}
