/*
 * Turns a JSON reply that carries an auth cookie into a single onLogin call on the observer, which
 * is cast to MultiAccountManager.CallbackRef. Code A00000 passes only the cookie and P00606 passes
 * only the code. Any other code passes the code and msg, and a failed request passes three nulls.
 */
package account.login.flow;

import org.json.JSONObject;

import account.multi.AccountObserver;
import account.multi.MultiAccountManager;
import app.passport.bridge.http.request.ResultCallback;

public class AuthCookieCallback implements ResultCallback {
    public final AccountObserver resultCallback;
    public AuthCookieCallback(LoginManager loginManager, AccountObserver resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        String optString = jSONObject.optString("code");
        if ("A00000".equals(optString)) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            // When A00000 arrives without a data object, no onLogin call is made at all, so the
            // observer is never told.
            if (optJSONObject != null) {
                String optString3 = optJSONObject.optString("authcookie");
                if (this.resultCallback != null) {
                    ((MultiAccountManager.CallbackRef) this.resultCallback).onLogin(null, null, optString3);
                }
            }
        } else if ("P00606".equals(optString)) {
            if (this.resultCallback != null) {
                ((MultiAccountManager.CallbackRef) this.resultCallback).onLogin(optString, null, null);
            }
        } else if (this.resultCallback != null) {
            // msg is read only on this path; org.json's optString gives an empty string when the
            // key is absent.
            String optString2 = jSONObject.optString("msg");
            ((MultiAccountManager.CallbackRef) this.resultCallback).onLogin(optString, optString2, null);
        }
    }

    @Override
    public void onFailed(Object str) {
        if (this.resultCallback != null) {
            ((MultiAccountManager.CallbackRef) this.resultCallback).onLogin(null, null, null);
        }
    }
}
