/*
 * Reminds the user about the protocol. It shows the not-selected tip against the host's protocol
 * check box, sends a click pingback, and shakes the protocol layout.
 */
package account.lite.ui2;

import android.view.View;

import passport.statistics.LoginStatistics;
import app.passport.common.api.callback.UiUtils;
import passport.ui.account.AccountUiHelper;
import psdk.base.res.lite.ui.account.R;

public class ProtocolClickListener implements View.OnClickListener {
        public final AbsLitePasswordLoginUI host;

        public ProtocolClickListener(AbsLitePasswordLoginUI host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            UiUtils.showProtocolTip(host.activity, host.protocolCheckBox, R.string.psdk_not_select_protocol_info);
            LoginStatistics.sendActPingbackWithCode("pssdkhf-psph", "pssdkhf-xy");
            AccountUiHelper.shakeView(host.protocolLayout);
        }
    }
