/*
 * Receives the result of the phone-number prefetch started in startLogin and logs the milliseconds
 * elapsed since startTime. It then calls finishLogin with true on success or false on failure,
 * reusing the activity and both flags captured from the original call.
 */
package app.passport.login;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

import passport.statistics.LoginStatistics;

public class PhonePrefetchCallback extends Callback {

    public final PassportLoginHelper loginHelper;
    public final long startTime;
    public final LiteAccountActivity activity;
    /**
     * phoneCheck carries startLogin's isSdkRequestNum; autoRoute carries its autoRoute flag, which
     * becomes routeLogin's forceSms.
     */
    public final boolean phoneCheck;
    public final boolean autoRoute;


    public PhonePrefetchCallback(PassportLoginHelper loginHelper, long startTime, LiteAccountActivity activity, boolean phoneCheck, boolean autoRoute) {
        this.loginHelper = loginHelper;
        this.startTime = startTime;
        this.activity = activity;
        this.phoneCheck = phoneCheck;
        this.autoRoute = autoRoute;
    }

    @Override
    public void onFail(Object obj) {
        LoginStatistics.logFormat(
                "PassportLoginUI",
                "prefetch phone fail time is %d",
                System.currentTimeMillis() - startTime);

        loginHelper.finishLogin(false, activity, phoneCheck, autoRoute);

        // The trace pingback is sent after finishLogin has already chosen and opened a page.
        LoginStatistics.sendTracePingback("quick_getphoneex");
    }

    @Override
    public void onSuccess(Object obj) {
        LoginStatistics.logFormat(
                "PassportLoginUI",
                "prefetch phone success time is %d",
                System.currentTimeMillis() - startTime);

        loginHelper.finishLogin(true, activity, phoneCheck, autoRoute);
    }
}
