/*
 * Handles the reply of an environment check. A successful result goes straight to the wrapped
 * callback. A failure sends one more check request built from the stored token, password, account
 * and login type. That request carries the encrypted password, the current time in seconds and the
 * device environment info. It is parsed by a CheckEnvParser and reported to the same wrapped
 * callback, so the caller gets the outcome of either the first attempt or the retry.
 */
package app.passport.bridge;

import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.parser.CheckEnvParser;
import app.helper.AppHelperKt;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.velreren.security.fingerprint.FingerPrintManager;

public final class CheckEnvCallback implements ResultCallback {
    public final ResultCallback callback;
    public final String token;
    public final String password;
    public final String account;
    public final int loginType;

    public CheckEnvCallback(ResultCallback callback, String token, String password, String account, int loginType) {
        this.callback = callback;
        this.token = token;
        this.password = password;
        this.account = account;
        this.loginType = loginType;
    }

    @Override
    public void onSuccess(Object obj) {
        CheckEnvResult checkEnvResult = (CheckEnvResult) obj;
        callback.onSuccess(checkEnvResult);
    }

    @Override
    public void onFailed(Object obj) {
        String token = this.token;
        String password = this.password;
        String account = this.account;
        int loginType = this.loginType;
        ResultCallback callback = this.callback;

        IPassportApi api = PassportApi.getService(IPassportApi.class);
        String uid = PassportUtils.getCookieQencry();
        String encryPassword = LoginStatistics.rsaEncrypt(password);
        // The time is sent in seconds, not milliseconds: for example, 12345678 ms becomes 12345.
        long now = System.currentTimeMillis() / 1000;
        int checkEnvVersion = 1;
        String verifyMethod = "454";
        String t = FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false);
        PassportRequest<CheckEnvResult> request = api.checkEnvironmentRetry(uid, "1.1", encryPassword, token, checkEnvVersion, account, now, loginType, verifyMethod, t);
        request.parser = new CheckEnvParser();
        // The retry reports to the wrapped callback, not to this object, so a second failure is
        // not retried again.
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }
}
