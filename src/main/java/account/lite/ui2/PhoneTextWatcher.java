/*
 * Runs on every edit of the phone field. It updates the clear icon, works out again whether login
 * is allowed, and records empty or numeric input in UserSession as a typed phone. It also
 * refreshes user-name suggestions when that feature is on.
 */
package account.lite.ui2;

import android.text.Editable;

import app.passport.login2.UserSession;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import text.watcher.SimpleTextWatcher;

public class PhoneTextWatcher extends SimpleTextWatcher {
        public final AbsLitePasswordLoginUI host;

        public PhoneTextWatcher(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            host.updateClearIconOf(editable);
            host.setLoginEnabled(host.inputReady && host.isPhoneInputValid());
            // Other text leaves lastLoginPhone and the flag alone. Setting the flag to false marks
            // the value as typed; the pre-fill path sets it to true.
            if (StringUtils.isEmpty(String.valueOf(editable))
                    || StringUtils.isNumeric(String.valueOf(editable))) {
                UserSession.InstanceHolder.instance.lastLoginPhone = String.valueOf(editable);
                UserSession.InstanceHolder.instance.phoneLoginFlag = false;
            }
            // userNameSupport may be null, and suggestions also need the auto-save setting to be
            // on.
            if (host.userNameSupport != null && PassportHelper.isAutoSavePhoneFillUserName()) {
                host.userNameSupport.updateSuggestions(String.valueOf(editable));
            }
        }
    }
