/*
 * Handles a choice in the up-SMS verification page's problems dialog. The dialog is always
 * dismissed first, then the tapped position is checked: 0 is the appeal entry, 1 is the help
 * entry, and any other position does nothing more. Both entries send a pingback tagged with the
 * page code and open customer service through the passport config. The one exception is an appeal
 * while appeal is enabled, which notifies a transition instead.
 */
package app.login.phone;

import android.view.View;
import android.widget.AdapterView;

import app.passport.bridge.api.LoginSessionProvider;
import passport.session.CustomerServiceHandler;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import passport.login.helper.PassportHelper;
import app.login.ui.NavActivity;

public class PhoneItemClickListener implements AdapterView.OnItemClickListener {

    public final PhoneVerifyUpSmsUi ui;

    public PhoneItemClickListener(PhoneVerifyUpSmsUi ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ui.problemsDialog.dialog.dismiss();
        if (position != 0) {
            if (position == 1) {
                LoginStatistics.sendPassportPingback("psprt_help", ui.getPageCode());
                LoginSessionProvider provider = PassportApi.getPassportConfig();
                NavActivity activity = ui.activity;
                ((CustomerServiceHandler) provider).openCustomerService(activity);
            }
        } else {
            LoginStatistics.sendPassportPingback("psprt_appeal", ui.getPageCode());
            if (PassportHelper.isAppealEnabled()) {
                PassportHelper.notifyTransition();
            } else {
                LoginSessionProvider provider = PassportApi.getPassportConfig();
                NavActivity activity = ui.activity;
                ((CustomerServiceHandler) provider).openCustomerService(activity);
            }
        }
    }
}
