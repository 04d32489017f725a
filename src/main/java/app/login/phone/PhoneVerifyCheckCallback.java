package app.login.phone;

import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;

public class PhoneVerifyCheckCallback implements ResultCallback {
    public final PhoneVerifyUpSmsUi host;
    public PhoneVerifyCheckCallback(PhoneVerifyUpSmsUi host) {
        this.host = host;
    }
    @Override
    public void onSuccess(Object data) {
        String token = (String) data;
        PhoneVerifyUpSmsUi.onCheckSuccess(host, token);
    }
    @Override
    public void onFailed(Object errorCode) {
        LoginStatistics.log("PhoneVerifyUpSMSUI", "check message fail");
    }
}
