package passport.verifydevice;

import android.view.View;

import app.login.page.youth.YouthModeHelper;
import app.login.ui.NavActivity;
import app.passport.bridge.api.LoginSessionProvider;
import passport.runtime.PassportApi;
import passport.session.CustomerServiceHandler;
import passport.statistics.LoginStatistics;

/**
 * Handles the first appeal choice: the youth page when appeal is enabled, otherwise customer
 * service with a pingback.
 */
public class FeedbackClickListener implements View.OnClickListener {

    public final VerifyDeviceFragment dialog;

    public FeedbackClickListener(VerifyDeviceFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (YouthModeHelper.isAppealEnabled()) {
            YouthModeHelper.jumpToYouthPage();
        } else {
            LoginStatistics.sendPassportPingback("psprt_go2feedback", "");
            // The provider is cast below, so it must also implement CustomerServiceHandler or the
            // click throws ClassCastException.
            LoginSessionProvider provider = PassportApi.getPassportConfig();
            NavActivity navActivity = VerifyDeviceFragment.getFeedbackActivity(dialog);
            ((CustomerServiceHandler) provider).openCustomerService(navActivity);
        }
    }
}
