/*
 * Drives the multi-account flow against the passport service. checkMultiAccount asks whether the
 * account qualifies and parses the reply into a MultiAccountResult. verifyLogin2 sends a
 * verification with the RSA-encrypted mobile number, and the login methods sign in through
 * PassportApi. Requests go through the task runner cast to HttpProxy, so a runner of any other
 * type throws ClassCastException.
 */
package account.multi;

import java.lang.ref.SoftReference;

import account.callback.ActionCallback;
import account.login.flow.AuthResultCallback;
import account.login.flow.CookieCallbackWrapper;
import account.login.flow.LoginManager;
import app.helper.AppHelperKt;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class MultiAccountManager implements AccountListener {

    /**
     * Holds the listener only through a SoftReference, so it may be cleared under memory pressure.
     * When that happens, onLogin drops the event without error.
     */
    public static class CallbackRef implements AccountObserver {
        public SoftReference<MultiAccountCallback> listenerRef;

        private CallbackRef(MultiAccountCallback l) {
            listenerRef = new SoftReference<>(l);
        }

        public void onLogin(String authCookie, String bduss, String passportId) {
            MultiAccountCallback l = listenerRef.get();
            if (l != null) {
                l.onAccountLogin(authCookie, bduss, passportId);
            }
        }
    }

    public CallbackRef listener;

    public MultiAccountManager(MultiAccountCallback cb) {
        listener = new CallbackRef(cb);
    }

    /**
     * Leaves listener null, and checkMultiAccount then passes that null to AuthResultCallback.
     */
    public MultiAccountManager() {}

    public void checkMultiAccount() {
        LoginManager loginManager = LoginManager.getInstance();
        CallbackRef listener = this.listener;
        PassportRequest request = PassportApi.getPassportApi().isSatisfyMultiAccount(PassportApi.getConfig().getAgentType());
        request.parser = new MultiAccountParser();
        request.callback = new AuthResultCallback(loginManager, listener);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    public void verifyLogin2(String authCookie, String verifyId, String verifyResult, String areaMobile, ResultCallback callback) {
        LoginManager loginManager = LoginManager.getInstance();
        // areaMobile is encrypted with LoginStatistics.rsaEncrypt before it is put into the
        // request.
        PassportRequest request = PassportApi.getPassportApi()
                .verifyLogin(PassportApi.getConfig().getAgentType(), authCookie, verifyId, verifyResult, LoginStatistics.rsaEncrypt(areaMobile), "1", String.valueOf(30), "");
        request.callback = new CookieCallbackWrapper(loginManager, callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /** Signs in with the auth cookie that the multi-account verification gave back. */
    public void loginWithToken(String authCookie, ActionCallback callback) {
        PassportApi.requestLogin(authCookie, callback);
    }

    /**
     * Logs out first and then calls requestLogin with the phone argument, so the old session has
     * already ended even if the new login fails.
     */
    public void requestVerification(String phone, ActionCallback callback) {
        // The current account is signed out before the verified account signs in with its token.
        PassportApi.logout(false, 2);
        PassportApi.requestLogin(phone, callback);
    }
}
