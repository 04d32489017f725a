package app.passport.helper;

import app.account.ui.ReLoginHandler;
import app.jobs.JobManagerHolder;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.passport.login2.LoginManager;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Start-up refresh: logs the user out when the stored device type differs from the current one.
 */
public final class RefreshUserInfoTask implements Runnable {
    public void run() {
        LoginStatistics.logMessage(AuthChecker.LOG_TAG, "refreshUserInfoAsyncForFirstEnter enter");
        String str;
        // A logged-out user has nothing to refresh, but the first-init flag must still end so that
        // anyone polling it stops waiting.
        if (true != (PassportApi.isLoggedIn())) {
            AuthChecker.setFirstInitEnd(true);
            LoginStatistics.logMessage(AuthChecker.LOG_TAG, "current user is logout, so not update info");
        } else {
            String lastDeviceType = PassportUtils.getStringValue("KEY_LAST_USER_DEVICE_TYPE", "", "com.iqiyi.passportsdk.SharedPreferences");
            str = StringUtils.getDeviceType();
            boolean rr;
            // No stored device type counts as a match, so the first run with no saved value keeps
            // the session.
            if (StringUtils.isEmpty(lastDeviceType)) {
                LoginStatistics.logMessage(AuthChecker.LOG_TAG, "last deviceType is null");
                rr = true;
            } else {
                LoginStatistics.logMessage(AuthChecker.LOG_TAG, "last deviceType is: " + lastDeviceType + " and now is: " + str);
                rr = lastDeviceType.equals(str);
            }
            if (rr) {
                JobManagerHolder.post(new InitFirstLogicTask(), "Passport");
            } else {
                // The session is cleared before the re-login prompt, and the first-init flag is
                // ended, because the first-login logic is never submitted on this branch.
                PassportApi.logout(true, 1);
                ((ReLoginHandler)PassportApi.dialogHost).onReLogin("", "BBB001");
                TraceInfo.DEFAULT.report("deviceTypeChange", "deviceTypeChange", "");
                LoginStatistics.failIfHotLogin(AuthChecker.FALLBACK_POINT);
                AuthChecker.setFirstInitEnd(true);
                LoginStatistics.sendVerifyFailed("", "BBB001");
            }
        }
        // These two calls run on every branch, including logged out and device mismatch.
        AuthChecker.requestMobileLoginKey();
        LoginManager.getInstance().retryLogoutFromSaved();
    }
}
