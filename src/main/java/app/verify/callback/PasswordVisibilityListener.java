/*
 * Switches the password field between hidden and visible text when the show-password box changes.
 * It then saves the choice through PassportHelper.setWordInputShow, and SetPasswordFragment reads
 * it back through isWordInputShow the next time its view is created.
 */
package app.verify.callback;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

/**
 * Listener for the show/hide password checkbox toggle.
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final SetPasswordFragment fragment;

    public PasswordVisibilityListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LoginStatistics.sendPassportPingback("psprt_swvisi", fragment.getPageCode());
            // TYPE_CLASS_TEXT | 128 | 16 gives the same value as the
            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD type the fragment uses at setup, and only the
            // visible case sends a pingback.
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | 128 | 16);
        } else {
            // Unchecked goes back to the plain password variation, matching the fragment's hidden
            // setup.
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | 128);
        }
        // Move cursor to the end after toggling input type
        EditText editText = fragment.passwordInput;
        editText.setSelection(editText.getText().length());

        PassportHelper.setWordInputShow(isChecked);
    }
}
