/*
 * When a user is logged in, sends the encrypted cookie to the server's auth-status check and hands
 * the reply to PassiveLogoutCallback; with nobody logged in, run does nothing.
 */
package app.passport.login2;

import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.HttpProxyApi;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

/**
 * 已登录时向服务端检查登录状态
 */
public class AuthStatusCheckTask implements Runnable {
    public final LoginManager owner;


    @Override
    public void run() {
        if (PassportApi.isLoggedIn()) {
            String cookie = PassportUtils.getCookieQencry();
            PassportRequest request = PassportApi.getPassportApi().checkAuthStatus(cookie);
            // The callback is attached before the request goes to the task runner, because the
            // runner is given the finished request.
            request.callback = new PassiveLogoutCallback(owner);
            HttpProxyApi runner = PassportApi.getTaskRunner();
            runner.executeWithIp(request, null);
        }
    }

    public AuthStatusCheckTask(LoginManager loginManager) {
        this.owner = loginManager;
    }
}
