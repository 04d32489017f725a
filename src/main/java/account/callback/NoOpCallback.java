/*
 * Receives a passport request's outcome and acts on neither branch; the RegisterManager given to
 * the constructor is not kept.
 */
package account.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;

public class NoOpCallback implements ResultCallback {
    public NoOpCallback(RegisterManager registerManager) {
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json_obj = (JSONObject) response;
    }

    @Override
    public void onFailed(Object response) {
    }
}
