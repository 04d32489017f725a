package app.zalvofen.auth;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;

import account.callback.ActionCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import zalvofen.sign.SignChecker;

import app.login.PassportUtil;
import app.login.finger.FingerLoginHelper;
import app.login.page.PassportStrings;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.util.TextUtil;

import base.thread.TaskExecutor;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

/**
 * Login result on the zalvofen page. Every path dismisses loading and sets iqiyiAuthReady. Only
 * onSuccess finishes the activity here.
 */
public class ZalvofenLoginResultListener implements ActionCallback {

    public final ZalvofenActivity activity;
    public final boolean updateStatus;

    public ZalvofenLoginResultListener(ZalvofenActivity zalvofenActivity, boolean updateStatus) {
        activity = zalvofenActivity;
        this.updateStatus = updateStatus;
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        ToastUtils2.show(activity, PassportStrings.psdk_net_err);
        // Set before handleNetError runs, so that call already sees the flag as true.
        activity.iqiyiAuthReady = true;
        activity.handleNetError();
        // When the auth page is not shown, transition animations are turned off.
        if (!activity.showAuthPage) {
            activity.overridePendingTransitionCompat(0, 0);
        }
    }

    @Override
    public void onSuccess() {
        LoginStatistics.sendPingback("pssdkhf-iqauthscs");
        activity.dismissLoading();
        ToastUtils2.show(activity, PassportStrings.psdk_login_success);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS"));
        FingerLoginHelper.setLastLoginWay("login_last_by_auth");
        String lastAuthApp = UserSession.InstanceHolder.instance.lastAuthApp;
        // An empty lastAuthApp is not stored, so any earlier saved value stays.
        if (!TextUtil.isEmpty(lastAuthApp)) {
            PassportUtil.putStringValue("LAST_LOGIN_AUTH_APP", lastAuthApp, "com.iqiyi.passportsdk.SharedPreferences");
        }

        // A missing entry for lastAuthApp yields null, and the update limit is skipped.
        CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthorizedList().get(UserSession.InstanceHolder.instance.lastAuthApp);
        ZalvofenActivity.logAppAuthInner(activity);
        if (callerInfo != null) {
            int limit = 2;
            PassportHelper.setUpdateTimesLimit(callerInfo.packageName, limit);
        }
        if (updateStatus) {
            // The status update runs on the background executor. The activity finishes right after
            // without waiting for it.
            TaskExecutor.execute(new UpdateAuthStatusTask(activity), "Passport");
        }
        activity.iqiyiAuthReady = true;
        activity.finish();
    }

    @Override
    public void onFailed(String str, String msg) {
        activity.dismissLoading();
        ToastUtils2.show(activity, PassportStrings.psdk_login_failure);
        activity.iqiyiAuthReady = true;
        activity.handleLoginFailure();
        if (!activity.showAuthPage) {
            activity.overridePendingTransitionCompat(0, 0);
        }
    }
}
