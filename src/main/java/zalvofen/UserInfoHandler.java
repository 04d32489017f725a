/*
 * Receives the outcome of bindZalvofenService as set up by ZalvofenSdk.silentLogin. When the
 * bundle's login flag is set, it either opens ZalvofenActivity with a ZalvofenLoginCallback parked
 * in UserSession, or binds again through a ZalvofenServiceConnection to fetch a token. A cleared
 * flag or a bind failure ends in callback.onFailed.
 */
package zalvofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.passport.bridge.http.request.ResultCallback;
import passport.login.callback.BundleListener;
import app.passport.login2.UserSession;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

/**
 * Handles the user-info bundle from bindZalvofenService and chooses between opening the zalvofen
 * page and a direct token login.
 */
public final class UserInfoHandler implements BundleListener {

    public final Activity activity;
    public final ResultCallback callback;

    public UserInfoHandler(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Bundle.getBoolean returns false for a missing key, so a bundle without this flag takes
        // the failure branch.
        boolean iqiyiLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
        LoginStatistics.logMessage("ZalvofenSdk: ", "getIqiyiUserInfo success, and iqiyi login status is : " + iqiyiLogin);
        if (iqiyiLogin) {
            // The page needs an activity to start from; with none, or when skipZalvofenPage is
            // true, the direct token login below is used.
            if (activity != null && !StringUtils.skipZalvofenPage()) {
                // 打开打通页面，结果通过会话中保存的回调返回
                Intent intent = new Intent();
                intent.setClassName(activity, "org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity");
                if (callback != null) {
                    UserSession.InstanceHolder.instance.pendingRequest = new ZalvofenLoginCallback(callback);
                }
                activity.startActivity(intent);
            } else {
                LoginStatistics.logMessage("ZalvofenSdk: ", "getZalvofenToken");
                TokenHandler tokenHandler = new TokenHandler(callback);
                // A false result from bindService2 means either that no package is selected or
                // that the bind was refused. The failure then goes through the same handler and
                // gives callback.onFailed(null).
                if (!ZalvofenSdk.bindService2(new ZalvofenServiceConnection(tokenHandler))) {
                    tokenHandler.onFailure();
                }
            }
        } else {
            if (callback != null) {
                callback.onFailed("iqiyiLogin failed");
            }
        }
    }

    @Override
    public void onFailure() {
        LoginStatistics.logMessage("ZalvofenSdk: ", "getIqiyiUserInfo onFail");
        if (callback != null) {
            callback.onFailed(null);
        }
    }
}
