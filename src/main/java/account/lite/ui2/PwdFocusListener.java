/*
 * Shows the password clear icon only while the password field has focus and holds text. When focus
 * is lost the icon becomes INVISIBLE, so its space is kept.
 */
package account.lite.ui2;

import android.view.View;

import app.login.finger.StringUtils;

public class PwdFocusListener implements View.OnFocusChangeListener {
        public final AbsLitePasswordLoginUI host;

        public PwdFocusListener(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                host.clearPwdIcon.setVisibility(View.INVISIBLE);
            } else {
                // Gaining focus on an empty field leaves the icon unchanged.
                if (!StringUtils.isEmpty(host.pwdEdit.getText().toString())) {
                    host.clearPwdIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
