/*
 * On a cookie-sync reply with code A00000 and a non-empty data string, stores that string as the
 * auth cookie on the LoginManager singleton. Any other reply, and every failure, is ignored.
 */
package app.passport.login2;

import app.login.finger.StringUtils;
import app.passport.bridge.http.request.ResultCallback;

import org.json.JSONObject;

/**
 * Cookie同步回调
 */
public class CookieSyncCallback implements ResultCallback {

    @Override
    public void onFailed(Object json) {

    }

    @Override
    public void onSuccess(Object json) {
        JSONObject response = (JSONObject) json;
        if ("A00000".equals(response.optString("code"))) {
            String authCookie = response.optString("data");
            if (!StringUtils.isEmpty(authCookie)) {
                LoginManager.getInstance().updateAuthCookie(authCookie);
            }
        }
    }

    public CookieSyncCallback(LoginManager loginManager) {
    }
}
