/*
 * Switches the password field between visible and masked input types as the toggle changes. The
 * choice is also recorded through PassportHelper.
 */
package account.lite.ui2;

import android.text.InputType;
import android.widget.CompoundButton;

import app.passport.helper.PassportHelper;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
        public final AbsLitePasswordLoginUI host;

        public PasswordVisibilityListener(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                host.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                host.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor back to the end of the text after the input type changes, so typing
            // continues after the last character.
            host.pwdEdit.setSelection(host.pwdEdit.getText().length());
            PassportHelper.setWordInputShow(isChecked);
        }
    }
