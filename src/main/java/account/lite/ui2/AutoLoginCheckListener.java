/*
 * Copies the auto-login check box state into the shared UserSession instance each time it changes,
 * so other login code can read it. The host passed to the constructor is not kept.
 */
package account.lite.ui2;

import android.widget.CompoundButton;

import app.passport.login2.UserSession;

public class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
        public AutoLoginCheckListener(AbsLitePasswordLoginUI host) {}

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserSession.InstanceHolder.instance.autoLoginChecked = isChecked;
        }
    }
