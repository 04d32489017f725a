/*
 * On click, disables the login button, ticks the host's protocol check box and then starts login
 * through doLogin.
 */
package account.lite.ui2;

import android.view.View;

public class LoginModeClickListener implements View.OnClickListener {
        public final AbsLitePasswordLoginUI host;

        public LoginModeClickListener(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            host.setLoginEnabled(false);
            host.protocolCheckBox.setChecked(true);
            host.doLogin();
        }
    }
