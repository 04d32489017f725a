/*
 * Finishes a phone-number prefetch for the phone account activity. Each outcome logs how long the
 * prefetch took, hides the activity's loading view, then moves the activity on. The four fields
 * are fixed at construction; autoLogin is used only on success, while registerMode steers both
 * outcomes.
 */
package app.login.page;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.video.module.icommunication.Callback;

import passport.statistics.LoginStatistics;

/**
 * 预取手机号码回调类。
 *
 */
public class PrefetchPhoneCallback extends Callback<String> {

    public final PhoneAccountActivity activity;
    public final long startTime;
    public final boolean registerMode;
    public final boolean autoLogin;

    public PrefetchPhoneCallback(PhoneAccountActivity activity, long startTime, boolean registerMode, boolean autoLogin) {
        this.activity = activity;
        this.startTime = startTime;
        this.registerMode = registerMode;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onSuccess(String data) {
        // Elapsed time is now minus startTime, so startTime must come from
        // System.currentTimeMillis; a start of 1000 and a result at 1350 log 350.
        LoginStatistics.logFormat("AccountBaseActivity",
                "prefetch phone success time is %d", (System.currentTimeMillis() - startTime));
        activity.loadingView.setVisibility(View.GONE);
        activity.handleMobileLogin(registerMode, autoLogin);
    }

    @Override
    public void onFail(Object object) {
        LoginStatistics.logFormat("AccountBaseActivity",
                "prefetch phone fail time is %d", (System.currentTimeMillis() - startTime));
        activity.loadingView.setVisibility(View.GONE);
        // In register mode a failure calls navigateTo with 18; otherwise the activity switches to
        // its login page.
        if (registerMode) {
            LoginPageType pageType = LoginPageType.REGISTER;
            activity.navigateTo(18);
        } else {
            activity.switchToLoginPage();
        }
    }
}
