/*
 * Runs as a background job that sends an environment refresh request carrying a token from the
 * mobile prefetch. It collects the session cookie, login token, device id and current time, then
 * picks the app key and operator code from the detected operator type. It builds the request
 * through PassportApi and hands it to the task runner. The reply comes back through
 * RefreshTokenCallback into an EnvRefreshListener, which reports to the caller's ResultCallback.
 */
package app.verify.callback;

import app.helper.AppHelperKt;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.runtime.Holder;
import app.login.finger.StringUtils;
import app.passport.bridge.PassportUtil;
import app.passport.bridge.http.request.PassportRequest;
import passport.config.SdkConfig;
import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import account.callback.RefreshTokenCallback;
import account.callback.RegisterManager;

public class EnvRefreshRunnable implements Runnable {
    public final PhoneVerifyFlow owner;
    /**
     * Passed unchanged as the request type argument of the refresh call; refreshEnvToken supplies
     * it from its own int parameter.
     */
    public final int requestType;
    public final ResultCallback callback;
    public final String refreshToken;

    public EnvRefreshRunnable(PhoneVerifyFlow owner, int requestType, ResultCallback callback, String s) {
        this.owner = owner;
        this.requestType = requestType;
        this.callback = callback;
        // The prefetched token; refreshEnvToken posts this runnable only when that token is
        // non-empty.
        refreshToken = s;
    }

    @Override
    public void run() {
        final String token = refreshToken;
        final RegisterManager rm = RegisterManager.getInstance();
        final EnvRefreshListener listener = new EnvRefreshListener(owner, callback);
        String cookieQencry = PassportUtils.getCookieQencry();
        String loginToken = LoginManager.getInstance().getLoginToken();
        PassportApi.getConfig();
        String deviceId = StringUtils.getQyDeviceId();
        // Whole seconds, truncated by integer division: for example, 12345678 ms becomes "12345".
        String currentTime = String.valueOf(System.currentTimeMillis() / 1000L);

        SdkConfig sdkConfig = Holder.instance.store;
        // Types 2 and 3 take the app keys stored in SdkConfig. Any other value, including 1 or an
        // unset type, falls back to the first element of PassportUtil's key pair.
        int operatorType = LoginState.SingletonHolder.instance.operatorType;
        String appKey;
        String operator;
        if (operatorType == 2) {
            appKey = sdkConfig.cuccAppKey;
            operator = "CUCC";
        } else if (operatorType == 3) {
            appKey = sdkConfig.ctccAppKey;
            operator = "CTCC";
        } else {
            appKey = PassportUtil.getCmccAppKeyPair().first;
            operator = "CMCC";
        }

        PassportRequest request = PassportApi.getPassportApi().envCheckRefreshToken(
              token,
              cookieQencry,
              operator,
              loginToken,
              requestType,
              "454",
              deviceId,
              "",
              currentTime,
              "1.0",
              appKey);

        // Attached before execution; RefreshTokenCallback passes the outcome, together with
        // RegisterManager, on to the listener built above.
        request.callback = new RefreshTokenCallback(rm, listener);
        PassportApi.getTaskRunner().executeWithIp(request, null);
    }
}
