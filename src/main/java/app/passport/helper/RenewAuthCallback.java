package app.passport.helper;

import account.callback.ActionCallback;
import app.account.ui.ReLoginHandler;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

/**
 * Every outcome sets isFirstInitEnd, so the first init always finishes once renewal reports back.
 */
public final class RenewAuthCallback implements ActionCallback {
    @Override
    public void onSuccess() {
        LoginStatistics.logMessage("AuthChecker-->", "renewAuthCookie success");
        AuthChecker.setFirstInitEnd(true);
    }

    @Override
    public void onFailed(String code, String msg) {
        // Only the invalid-cookie codes trigger a re-login prompt; other failures are just logged.
        if(AuthChecker.isCookieInvalidCode(code))
            ((ReLoginHandler) PassportApi.dialogHost).onReLogin(msg, code);
        LoginStatistics.logMessage("AuthChecker-->", "renewAuthCookie failed: " + code);
        AuthChecker.setFirstInitEnd(true);

    }

    @Override
    public void onCancel() {
        AuthChecker.setFirstInitEnd(true);
    }
}
