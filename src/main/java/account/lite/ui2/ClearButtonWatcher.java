/*
 * Keeps the password clear icon and the login button in step with the password text. The icon
 * shows only for non-empty text, and login is enabled when text exists and the phone input is
 * valid.
 */
package account.lite.ui2;

import android.text.Editable;
import android.view.View;

import text.watcher.SimpleTextWatcher;

public class ClearButtonWatcher extends SimpleTextWatcher {
        public final AbsLitePasswordLoginUI host;

        public ClearButtonWatcher(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            if (s.length() > 0) {
                host.clearPwdIcon.setVisibility(View.VISIBLE);
            } else {
                host.clearPwdIcon.setVisibility(View.GONE);
            }
            // inputReady is stored on the host so PhoneTextWatcher can combine it with phone
            // validity when the phone text changes.
            host.inputReady = !(s.toString().length() == 0);
            host.setLoginEnabled(host.inputReady && host.isPhoneInputValid());
        }
    }
