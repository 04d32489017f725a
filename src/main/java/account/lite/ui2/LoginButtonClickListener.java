/*
 * Forwards a click to the host's onFindPwdClick and keeps no state beyond the host reference.
 */
package account.lite.ui2;

import android.view.View;

public class LoginButtonClickListener implements View.OnClickListener {
        public final AbsLitePasswordLoginUI host;

        public LoginButtonClickListener(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            host.onFindPwdClick();
        }
    }
