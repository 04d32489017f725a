/*
 * Runnable that shows the login-failure tip through the host activity's application context when
 * it runs.
 */
package account.lite.ui2;

import app.passport.common.api.callback.UiUtils;
import psdk.base.res.lite.ui.account.R;

public class ShowFailureToast implements Runnable {

        public final AbsLitePasswordLoginUI host;

        public ShowFailureToast(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void run() {
            UiUtils.showTip(host.activity.getApplicationContext(), R.string.psdk_login_failure);
        }
    }
