/*
 * Completes login on the zalvofen page and records its outcome. On success it stores the last
 * login way and the authorizing package, logs the success, and saves the caller when it is known.
 * It then optionally queues an auth status update and finishes. Cancel and failure show a toast,
 * log the result, and turn off the transition animation when the auth page is not shown.
 */
package app.zalvofen.auth;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import zalvofen.sign.SignChecker;

import passport.runtime.PassportUtils;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;

import app.jobs.JobManagerHolder;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

/**
 * Login result on the zalvofen page. Every path dismisses loading and sets iqiyiAuthReady. Only
 * onSuccess finishes the activity here.
 */
public class ZalvofenLoginResultListener implements ActionCallback {

    public final ZalvofenActivity activity;
    /**
     * When true, a successful login also posts UpdateAuthStatusTask to the Passport job queue.
     */
    public final boolean updateStatus;

    public ZalvofenLoginResultListener(ZalvofenActivity zalvofenActivity, boolean updateStatus) {
        activity = zalvofenActivity;
        this.updateStatus = updateStatus;
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        ToastUtils2.show(activity, PassportStrings.psdk_net_err);
        // Cancel and failure set iqiyiAuthReady but leave the activity running.
        activity.iqiyiAuthReady = true;
        activity.logAuthCancel();
        if (!activity.showAuthPage) {
            // Zero enter and exit animations are used only when showAuthPage is false.
            activity.overridePendingTransitionCompat(0, 0);
        }
    }

    @Override
    public void onSuccess() {
        LoginStatistics.sendLoginStagePingback("pssdkhf-iqauthscs");
        activity.dismissLoading();
        ToastUtils2.show(activity, PassportStrings.psdk_login_success);
        // Local listeners for BRORDCAST_ZALVOFEN_LOGIN_SUCCESS get the broadcast before this
        // activity finishes.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS"));
        FingerLoginHelper.setLastLoginWay("login_last_by_auth");
        String lastAuthApp = UserSession.InstanceHolder.instance.zalvofenPackage;
        // An empty package name keeps whatever LAST_LOGIN_AUTH_APP value was stored before.
        if (!StringUtils.isEmpty(lastAuthApp)) {
            PassportUtils.putStringValue("LAST_LOGIN_AUTH_APP", lastAuthApp, "com.iqiyi.passportsdk.SharedPreferences");
        }

        // A missing entry for lastAuthApp yields null, and the package is not recorded among the
        // apps that asked for authorization (type 2).
        CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthorizedList().get(UserSession.InstanceHolder.instance.zalvofenPackage);
        ZalvofenActivity.logAuthSuccess(activity);
        if (callerInfo != null) {
            int limit = 2;
            PassportHelper.savePackageName(callerInfo.packageName, limit);
        }
        if (updateStatus) {
            // The task is only queued here, so it may run after the activity has finished.
            JobManagerHolder.post(new UpdateAuthStatusTask(activity), "Passport");
        }
        activity.iqiyiAuthReady = true;
        activity.finish();
    }

    @Override
    public void onFailed(String str, String msg) {
        activity.dismissLoading();
        ToastUtils2.show(activity, PassportStrings.psdk_login_failure);
        activity.iqiyiAuthReady = true;
        activity.logAuthError();
        // Same animation rule as in onCancel.
        if (!activity.showAuthPage) {
            activity.overridePendingTransitionCompat(0, 0);
        }
    }
}
