/*
 * Keeps SetPasswordUI's strength indicator, delete button and submit button in step with the
 * password field as the user types. Each change recomputes strengthLevel, and afterTextChanged
 * toggles the controls by text length.
 */
package app.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import account.common.ToastUtils2;

class PasswordInputWatcher implements TextWatcher {
    private final SetPasswordUI owner;

    PasswordInputWatcher(final SetPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; the stored strengthLevel is what SetPasswordCallback
        // later reports on success.
        owner.strengthLevel = ToastUtils2.computeStrength(owner.passwordInput.getText().toString());
        owner.updateStrength(owner.strengthLevel, false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            owner.deleteButton.setVisibility(View.VISIBLE);
        } else {
            owner.deleteButton.setVisibility(View.GONE);
        }

        // The delete button is hidden before this null return, so a null edit still hides it.
        if (s == null) {
            return;
        }

        // Submit is enabled for 1 to 20 characters, e.g. 20 enables it and 21 disables it; lengths
        // 1 to 7 pass here, but SubmitPasswordListener rejects them.
        boolean avail = s.toString().length() > 0 && s.toString().length() < 21;
        owner.submitButton.setEnabled(avail);

        if (s.toString().length() <= 0) {
            // INVISIBLE keeps the bars' layout space, so the form does not shift when the first
            // character is typed.
            owner.strengthBar1.setVisibility(View.INVISIBLE);
            owner.strengthBar2.setVisibility(View.INVISIBLE);
            owner.strengthBar3.setVisibility(View.INVISIBLE);
            owner.strengthTips.setVisibility(View.INVISIBLE);
        } else {
            owner.strengthBar1.setVisibility(View.VISIBLE);
            owner.strengthBar2.setVisibility(View.VISIBLE);
            owner.strengthBar3.setVisibility(View.VISIBLE);
            owner.strengthTips.setVisibility(View.VISIBLE);
        }
    }
}
