package app.passport.host.config;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import passport.runtime.PassportApi;

/**
 * The signed-in user's avatar pendant ("icon_pendant" of the login answer, kept as JSON text in
 * the login response's pendantInfo).
 */
public final class PendantConfig {
    private PendantConfig() {
    }

    /** The pendant JSON of the current user, or null when there is none. */
    public static JSONObject getConfig() {
        UserInfo user = PassportApi.getCurrentUser();
        if (user == null || user.getLoginResponse() == null) {
            return null;
        }
        String info = user.getLoginResponse().pendantInfo;
        if (info == null || info.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(info);
        } catch (JSONException e) {
            return null;
        }
    }
}
