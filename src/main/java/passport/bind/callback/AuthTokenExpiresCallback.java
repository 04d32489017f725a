/*
 * Handles a token reply for an AuthorizationActivity with the same flow as the plain token
 * callback. A reply with code A00000 and a data object writes access token, refresh token, expiry
 * and save time to the named preferences store, then passes the token to
 * AuthorizationActivity.handleToken. Other replies dismiss the loading indicator and open a
 * sign-in failed dialog with msg, and a transport failure shows a network toast. The wrapped
 * callback, when non-null, must be a TokenCallback.
 */
package passport.bind.callback;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity.TokenCallback;

import account.callback.EmptyCallback;
import app.passport.bridge.http.request.ResultCallback;
import account.core.common.ToastUtils;
import app.passport.helper.PassportHelper;
import base.res.R;
import passport.runtime.PassportUtils;

public final class AuthTokenExpiresCallback implements ResultCallback {
    /**
     * Source of the activity. Null is allowed: successful results are then stored without any UI
     * update, and failures are silent.
     */
    public final EmptyCallback callback;

    public AuthTokenExpiresCallback(EmptyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object object) {
        if (callback != null) {
            TokenCallback cb = (TokenCallback) callback;
            AuthorizationActivity activity = cb.activity;
            activity.dismissLoading();
            ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject data = (JSONObject) object;
        String code = data.optString("code");
        String msg = data.optString("msg");
        if ("A00000".equals(code)) {
            JSONObject json = data.optJSONObject("data");
            if (json != null) {
                String token = json.optString("access_token");
                // Expiry is read from the key expires_in. If that key is absent, 0 is stored in
                // passport_expires_in.
                long expiresIn = json.optLong("expires_in");
                String refreshToken = json.optString("refresh_token");
                //存储到SharedPreferences中
                PassportUtils.putLongValue("passport_expires_in", expiresIn, "com.iqiyi.passportsdk.SharedPreferences");
                PassportUtils.putStringValue("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                PassportUtils.putStringValue("passport_access_token", token, "com.iqiyi.passportsdk.SharedPreferences");
                // The save time is taken after the other three writes, and it stores
                // System.currentTimeMillis in milliseconds.
                PassportUtils.putLongValue("passport_save_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                if (callback != null) {
                    // Storage comes first, so handleToken sees the token already persisted.
                    AuthorizationActivity.handleToken(((TokenCallback) callback).activity, token);
                }
                return;
            }
        }
        // Covers a code other than A00000 and a missing data object alike. Both close the loading
        // indicator before the dialog.
        if (callback != null) {
            TokenCallback cb = (TokenCallback) callback;
            AuthorizationActivity activity = cb.activity;
            activity.dismissLoading();
            PassportHelper.showSignInFailedDialog(activity, msg, null);
        }
    }
}
