/*
 * Switches the password field between visible and masked text when the show-password checkbox
 * changes. It also stores the choice, so SetPasswordUI.updateVisibility restores it the next time
 * the page opens.
 */
package app.ui.phone;

import android.text.InputType;
import android.widget.CompoundButton;

import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final SetPasswordUI owner;

    PasswordVisibilityListener(final SetPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only turning visibility on is reported.
            LoginStatistics.sendPassportPingback("psprt_swvisi", owner.getPageCode());
            owner.passwordInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            owner.passwordInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Moves the cursor back to the end of the text after the input type change.
        owner.passwordInput.setSelection(owner.passwordInput.getText().length());
        PassportHelper.setWordInputShow(isChecked);
    }
}
