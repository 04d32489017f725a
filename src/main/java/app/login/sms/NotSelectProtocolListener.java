/*
 * Handles the decline choice of the protocol agreement dialog. It shows a reminder toast anchored
 * to the protocol checkbox, sends an action pingback for the page, and shakes the protocol row to
 * draw the eye.
 */
package app.login.sms;

import android.view.View;

import app.login.page.PassportStrings;
import account.common.ToastUtils2;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

public class NotSelectProtocolListener implements View.OnClickListener {
    public final SmsLoginFragment smsLoginFragment;

    public NotSelectProtocolListener(SmsLoginFragment smsLoginFragment2) {
        this.smsLoginFragment = smsLoginFragment2;
    }

    @Override
    public void onClick(View v) {
        SmsLoginFragment fragment = this.smsLoginFragment;
        ToastUtils2.showToast(fragment.activity, fragment.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
        LoginStatistics.sendActPingbackWithCode(this.smsLoginFragment.getPageName(), "");
        AccountUiHelper.shakeView(this.smsLoginFragment.protocolSelectLayout);
    }
}
