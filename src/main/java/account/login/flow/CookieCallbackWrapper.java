/*
 * Unwraps a JSON login reply into a plain ResultCallback. On code A00000 the data object's
 * authcookie string goes to onSuccess, any other code sends the reply's msg to onFailed, and a
 * failed request sends null.
 */
package account.login.flow;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public class CookieCallbackWrapper implements ResultCallback {
    public final ResultCallback cookieCallback;

    public CookieCallbackWrapper(LoginManager loginManager, ResultCallback cookieCallback) {
        this.cookieCallback = cookieCallback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        String optString = jSONObject.optString("code");
        if ("A00000".equals(optString)) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            // A00000 without a data object calls neither method, so the wrapped callback never
            // hears back.
            if (optJSONObject != null) {
                String optString2 = optJSONObject.optString("authcookie");
                if (this.cookieCallback != null) {
                    this.cookieCallback.onSuccess(optString2);
                }
            }
        } else if (this.cookieCallback != null) {
            this.cookieCallback.onFailed(jSONObject.optString("msg"));
        }
    }

    @Override
    public void onFailed(Object obj) {
        if (this.cookieCallback != null) {
            this.cookieCallback.onFailed(null);
        }
    }
}
