/*
 * Agreement callbacks for the quick login page. Type 1 ticks the protocol checkbox and logs in
 * with the selected user. Type 0 shows a toast anchored to the checkbox, sends a pingback and
 * shakes the protocol area. Other types throw NullPointerException.
 */
package unnamed;

import android.view.View;

import app.login.page.PassportStrings;

import account.lite.ui2.LiteNoValidateLoginFragment;

import psdk.view.PCheckBox;

import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;
import passport.ui.account.AccountUiHelper;

public final class ProtocolClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ProtocolClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void onClick(View view) {
        int i = this.type;

        if (i != 0) {
            if (i == 1) {
                PCheckBox pCheckBox = (((LiteNoValidateLoginFragment) this.target)).cbProtocol;

                // A missing checkbox view is skipped, but the login still runs.
                if ((pCheckBox != null)) {
                    pCheckBox.setChecked(true);
                }
                LiteNoValidateLoginFragment.loginWithSelectedUser((LiteNoValidateLoginFragment) this.target);
                return;
            }
           throw null;
        }

        {

        // The toast is built from the fragment's lite activity, anchored to cbProtocol, and shows
        // the protocol-not-selected text.
        ToastUtils2.show(LiteNoValidateLoginFragment.getLiteActivity((LiteNoValidateLoginFragment) this.target),
                (((LiteNoValidateLoginFragment) this.target).cbProtocol), PassportStrings.psdk_not_select_protocol_info);
        LoginStatistics.sendActPingbackWithCode("quick_login", "pssdkhf-xy");

        {
            // The shake runs after the toast and the pingback.
            AccountUiHelper.shakeView((((LiteNoValidateLoginFragment) this.target).selectProtocolLayout));
        }
        }
    }

}
