/*
 * Checkbox listener that switches the password field between masked and visible text. Checking it
 * sends a pingback and adds the visible-password variation; unchecking it goes back to plain
 * password input.
 */
package account.login.ui;

import android.text.InputType;
import android.widget.CompoundButton;

import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;

/**
 * 密码可视处理
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final PwdLoginUI pwdLoginUI;

    public PasswordVisibilityListener(PwdLoginUI pwdLoginUI) {
        this.pwdLoginUI = pwdLoginUI;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LoginStatistics.sendPassportPingback("psprt_swvisi", PwdLoginUI.getPageName(pwdLoginUI));
            pwdLoginUI.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdLoginUI.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        pwdLoginUI.pwdEdit.setSelection(pwdLoginUI.pwdEdit.getText().length());
        // The choice is saved, and PwdLoginUI.onViewCreated reads it to open in the same mode next
        // time.
        PassportHelper.setWordInputShow(isChecked);
    }
}
