/*
 * A ResultCallback that takes a reply and acts on nothing. onSuccess only casts the object to
 * JSONObject, and onFailed is empty.
 */
package account.login.flow;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public class IgnoreResponseCallback implements ResultCallback {
    public IgnoreResponseCallback(LoginManager loginManager) {
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
    }

    @Override
    public void onFailed(Object obj) {
    }
}
