/*
 * Clears SetPasswordUI's password field on click; the emptied text then reaches
 * PasswordInputWatcher.
 */
package app.ui.phone;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
    private final SetPasswordUI owner;

    ClearInputListener(final SetPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passwordInput.setText(null);
    }
}
