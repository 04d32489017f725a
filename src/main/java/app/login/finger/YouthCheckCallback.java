/*
 * Accepts both request outcomes without acting on them: success only casts the result to
 * JSONObject, and failure does nothing.
 */
package app.login.finger;

import app.passport.bridge.http.request.ResultCallback;
import org.json.JSONObject;

public final class YouthCheckCallback implements ResultCallback {
    @Override
    public
    void onSuccess(Object result) {
        // The response is not evaluated
        JSONObject response = (JSONObject) result;
    }

    @Override
    public
    void onFailed(Object result) {
    }
}
