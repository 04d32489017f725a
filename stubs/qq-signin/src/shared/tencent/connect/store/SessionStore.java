/*
 * Stand-in for the QQ Open SDK's token store (the SDK is not served by any registry): keeps the
 * token in the app's preferences.
 */
package shared.tencent.connect.store;

import android.content.Context;

import shared.tencent.connect.auth.QQAuthToken;

public final class SessionStore {
    private SessionStore() {
    }

    public static void save(Context context, QQAuthToken token) {
        context.getSharedPreferences("qq_session_" + token.appId, Context.MODE_PRIVATE).edit()
                .putString("access_token", token.accessToken)
                .putString("expires_in", token.expiresIn)
                .putString("openid", token.openId)
                .apply();
    }
}
