package app.verify.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import account.common.ToastUtils2;

/**
 * Handles password text changes: updates strength indicator and clear button visibility.
 */
public class PasswordTextWatcher implements TextWatcher {
    public final SetPasswordFragment fragment;

    public PasswordTextWatcher(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Strength is recomputed on every edit and stored on the fragment, where
        // SetPasswordCallback reads it to pick its pingback.
        fragment.strengthLevel = ToastUtils2.getPasswordStrength(fragment.passwordInput.getText().toString());
        fragment.updateStrength(fragment.strengthLevel, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Toggle clear button visibility based on text presence
        if (s != null && s.length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
        }

        // Null text has already hidden the clear button above; the steps below need a string.
        if (s == null) {
            return;
        }

        // Enable submit button when password has valid length (1-20)
        boolean isValidLength = s.toString().length() > 0 && s.toString().length() < 21;
        // Enabled for 1 to 20 characters, so 21 disables it; the minimum of 8 is checked only on
        // submit.
        fragment.submitButton.setEnabled(isValidLength);

        // Show or hide the strength indicator
        if (s.toString().length() > 0) {
            fragment.strengthLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.strengthLayout.setVisibility(View.INVISIBLE);
        }
    }
}
