/*
 * Receives the result of the up-SMS page's initial action: cancel and failure only log the same
 * network-error message, and success passes an empty string to the page's onCheckSuccess.
 */
package app.login.phone;

import account.callback.ActionCallback;
import passport.statistics.LoginStatistics;

public class SmsSendCallback implements ActionCallback {

    public final PhoneVerifyUpSmsUi host;

    public SmsSendCallback(PhoneVerifyUpSmsUi host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        LoginStatistics.logMessage("PhoneVerifyUpSMSUI", "doInitpageAction onNetworkError");
    }

    @Override
    public void onFailed(String code, String msg) {
        LoginStatistics.logMessage("PhoneVerifyUpSMSUI", "doInitpageAction onNetworkError");
    }

    @Override
    public void onSuccess() {
        PhoneVerifyUpSmsUi.onCheckSuccess(host, "");
    }
}
