package app.passport.helper;

import com.iqiyi.psdk.base.iface.IPBAPI;

import account.callback.ActionCallback;
import app.account.status.MobileAppKeyCallback;
import app.account.ui.ReLoginHandler;
import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.passport.login2.LoginManager;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Coordinates the one-time refresh of user info at start-up; isFirstInitEnd reports when that
 * refresh has finished.
 */
public class AuthChecker {
    static final String FALLBACK_POINT = "AuthCheckerRfInfo";
    static final String LOG_TAG = "AuthChecker-->";
    public static volatile boolean isFirstInit = true;
    public static volatile boolean isFirstInitEnd = false;

    /**
     * Synchronized so that only one caller sees isFirstInit as true and starts the first refresh.
     */
    public static synchronized void initPassportFirstLogic() {
        if (!isFirstInit) {
            isFirstInit = false;
            LoginStatistics.logMessage(LOG_TAG, "initPassportFirstLogic is not first ,so return");
            return;
        }
        isFirstInit = false;
        refreshSelfInfo(true);
    }

    public static boolean isFirstInitEndState() {
        LoginStatistics.logMessage(LOG_TAG, Helpers.newBuilderOf("isFirstInitEnd : ").append(isFirstInitEnd).toString());
        return isFirstInitEnd;
    }

    /**
     * The app-key response is cached and is handled by MobileAppKeyCallback.
     */
    public static void requestMobileLoginKey() {
        IPBAPI psdk = PassportApi.getPassportApi();
        StringUtils.reset();
        PassportRequest request = psdk.getMobileLoginAppKey("21");
        request.ignoreCache = false;
        request.callback = new MobileAppKeyCallback();
        ((HttpProxy)PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    public static void setFirstInitEnd(boolean firstInitEnd) {
        LoginStatistics.logMessage(AuthChecker.LOG_TAG, "setFirstInitEnd : " + firstInitEnd);
        isFirstInitEnd = firstInitEnd;
    }

    /**
     * With isFirst true, every exit path sets isFirstInitEnd: empty cookie, failure, cancel, or
     * the renewal callback after success.
     */
    public static void refreshSelfInfo(final boolean isFirst) {
        final String authCookie = PassportUtils.getCookieQencry();
        // Without an auth cookie there is no session to refresh.
        if (StringUtils.isEmpty(authCookie)) {
            LoginStatistics.logMessage(LOG_TAG, "authcookie is null , so return");
            if (isFirst) {
                setFirstInitEnd(true);
            }
            return;
        }
        // Non-first refreshes are skipped until the first one has ended, so the two never overlap.
        if (!isFirst && !isFirstInitEndState()) {
            LoginStatistics.logMessage(LOG_TAG, "is not first time or renew is not end, so return  : isFirst : " + isFirst + " isFirstInitEnd : " + isFirstInitEndState());
            return;
        }
        LoginManager.getInstance().fetchUserInfo(false, authCookie, false, true, new ActionCallback() {
            @Override
            public void onSuccess() {
                // Only the first refresh renews the cookie; isFirstInitEnd is then set by
                // RenewAuthCallback, not here.
                if (isFirst) {
                    LoginStatistics.onLoginResult("A00000", "success", "info.action");
                    String cookie = authCookie;
                    LoginManager.getInstance().renewAuthcookie2(cookie, new RenewAuthCallback(), true);
                    String cookie2 = authCookie;
                    // The verification state is queried only when it is not already 1.
                    if (LoginManager.getInstance().getVerificationState() != 1) {
                        LoginManager.getInstance().queryVerificationState2(cookie2, null);
                    }
                }
            }

            @Override
            public void onFailed(final String code, final String msg) {
                LoginStatistics.logMessage(AuthChecker.LOG_TAG, "refresh selfInfo error, code :" + code + "msg: " + msg);
                // A00001 or A00005 means the cookie is no longer accepted: the session is cleared
                // here, and the prompt is posted through mainHandler.
                if (isCookieInvalidCode(code)) {
                    PassportApi.logout(true, 1);
                    StringUtils.mainHandler.post(new Runnable() {
                        public void run() {
                            ((ReLoginHandler)PassportApi.dialogHost).onReLogin(msg, code);
                        }
                    });
                }
                if (isFirst) {
                    LoginStatistics.onLoginResult(code, msg, "info.action");
                    setFirstInitEnd(true);
                }
            }

            @Override
            public void onCancel() {
                LoginStatistics.logMessage(AuthChecker.LOG_TAG, "refresh selfInfo error, onNetworkError");
                if (isFirst) {
                    TraceInfo.DEFAULT.report("onNetworkError", "onNetworkError", "info.action");
                    // For the "photlogin" trace token, a network error on the first refresh is
                    // also recorded through loginSuccess under "AcOnNetworkError".
                    if ("photlogin".equals(TraceInfo.DEFAULT.token)) {
                        LoginStatistics.loginSuccess("AcOnNetworkError");
                    }
                    setFirstInitEnd(true);
                }
            }
        });
    }

    /**
     * Only these two codes count as an invalid cookie; every other failure keeps the session.
     */
    public static boolean isCookieInvalidCode(String code) {
        return "A00001".equals(code) || "A00005".equals(code);
    }


}
