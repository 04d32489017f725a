/*
 * Schedules repeated user-info refetches while the current user's login response is flagged as
 * degraded. retry posts a delayed job that checks the flag again, refetches with the stored cookie
 * and then calls retry again. Attempts therefore run one at a time until the flag clears or
 * retryCount reaches 10. retryCount and retrying are static and shared by every instance.
 */
package app.passport.login2;

import app.jobs.JobManagerHolder;
import com.iqiyi.passportsdk.model.UserInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Refetches the user info every five minutes while the current login is degraded.
 */
public final class PbRetryCommand {
    /**
     * Set when a delayed attempt is scheduled, and cleared only when the check inside the job
     * finds the user no longer degraded.
     */
    public static boolean retrying;
    /**
     * Not reset in this class, so the limit of 10 applies across all calls: after the tenth
     * refetch, retry only logs.
     */
    public static int retryCount;
    public static final DegradeChecker helper = new DegradeChecker(null);

    public static final class DegradeChecker {
        public DegradeChecker(DefaultConstructorMarker marker) {
        }

        /**
         * True only when a current user exists, it has a login response and that response is
         * marked degraded.
         */
        public static final boolean isDegrade(DegradeChecker checker) {
            UserInfo.LoginResponse response;
            UserInfo user = PassportApi.getCurrentUser();
            return (user == null || (response = user.getLoginResponse()) == null || !response.isDegrade) ? false : true;
        }
    }

    public final void retry() {
        if (retryCount >= 10) {
            LoginStatistics.logMessage("PbRetryCommand: ", "retry time is >= MAX_RETRY_TIME, so return");
        } else if (!DegradeChecker.isDegrade(helper)) {
            LoginStatistics.logMessage("PbRetryCommand: ", "current user is not degrade, so return");
        } else {
            retrying = true;
            JobManagerHolder.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // The flag is checked again after the delay because the login may have
                    // recovered in the meantime.
                    if (!DegradeChecker.isDegrade(PbRetryCommand.helper)) {
                        PbRetryCommand.retrying = false;
                        LoginStatistics.logMessage("PbRetryCommand: ", "current user is not degrade inner, so return");
                        return;
                    }
                    PbRetryCommand.retryCount++;
                    StringBuilder builder = new StringBuilder("retry time is : ");
                    LoginStatistics.logMessage("PbRetryCommand: ", builder.append(PbRetryCommand.retryCount).toString());
                    // The count is raised before the fetch, so with a count of 9 the job raises it
                    // to 10, fetches, and the following retry call stops at the >= 10 check.
                    LoginManager.getInstance().getUserInfo(PassportUtils.getCookieQencry(), false, "", false, null);
                    PbRetryCommand.this.retry();
                }
            }, 300000L, "Passport");
        }
    }
}
