package app.verify.callback;

import android.view.View;

/**
 * Listener for the EditText clear (X) icon click.
 * Clears all text from the password input.
 */
public class ClearInputClickListener implements View.OnClickListener {
    public final SetPasswordFragment fragment;

    public ClearInputClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Null empties the field, which fires PasswordTextWatcher to hide the clear button and
        // disable submit.
        fragment.passwordInput.setText(null);
    }
}
