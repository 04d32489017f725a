/*
 * Acts on a choice in the problems dialog, always dismissing the dialog first. What the first two
 * positions do depends on pageAction. For action 2 they report an SMS delay or open customer
 * service. For action 1 the first offers the up-SMS choice. For other actions the first goes to
 * appeal or customer service. A position above 2 only dismisses the dialog.
 */
package app.login.phone;

import android.view.View;
import android.widget.AdapterView;

import passport.login.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;

public class ProblemsItemClickListener implements AdapterView.OnItemClickListener {
    public final PhoneVerifyCodeFragment fragment;

    public ProblemsItemClickListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.problemsDialog.dialog.dismiss();
        if (position == 0) {
            if (fragment.pageAction == 2) {
                PhoneVerifyCodeFragment.reportSmsDelayed(fragment);
            } else if (fragment.pageAction == 1) {
                PhoneVerifyCodeFragment.showSmsChooseDialog(fragment);
            } else {
                LoginStatistics.sendPassportPingback("psprt_appeal", fragment.getPageCode());
                // When appeal is enabled, a transition is signalled. Otherwise customer service
                // opens through the passport config, which is cast to CustomerServiceHandler.
                if (PassportHelper.isAppealEnabled()) {
                    PassportHelper.notifyTransition();
                } else {
                    CustomerServiceHandler customerServiceHandler = (CustomerServiceHandler) PassportApi.getPassportConfig();
                    customerServiceHandler.openCustomerService(fragment.activity);
                }
            }
        } else if (position == 1) {
            if (fragment.pageAction == 2) {
                LoginStatistics.sendPassportPingback("psprt_help", fragment.getPageCode());
                CustomerServiceHandler customerServiceHandler = (CustomerServiceHandler) PassportApi.getPassportConfig();
                customerServiceHandler.openCustomerService(fragment.activity);
            } else {
                // For any action other than 2, the second item depends on the activity's
                // isPermissionCodeValid. When it is valid, the up-SMS choice is offered; otherwise
                // the delay notice is shown.
                if (fragment.activity.isPermissionCodeValid(fragment.pageAction)) {
                    PhoneVerifyCodeFragment.showSmsChooseDialog(fragment);
                } else {
                    PhoneVerifyCodeFragment.reportSmsDelayed(fragment);
                }
            }
        } else if (position == 2) {
            // The third item opens customer service whatever the pageAction, sending the help
            // pingback first.
            LoginStatistics.sendPassportPingback("psprt_help", fragment.getPageCode());
            CustomerServiceHandler customerServiceHandler = (CustomerServiceHandler) PassportApi.getPassportConfig();
            customerServiceHandler.openCustomerService(fragment.activity);
        }
    }
}
