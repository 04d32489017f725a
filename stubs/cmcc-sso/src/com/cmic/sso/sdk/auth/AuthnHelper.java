// Stand-in for China Mobile's one-tap sign-in SDK (not served by a registry). No carrier network is
// here: every request answers at once with a failure (resultCode -1) and no token.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    public static final String CODE_NO_MOBILE_NETWORK = "-1";

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener);
    }

    private static void answer(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_NO_MOBILE_NETWORK);
            result.put("desc", "no mobile network");
        } catch (JSONException ignored) {
            // put with a String value does not throw
        }
        listener.onGetTokenComplete(result);
    }
}
