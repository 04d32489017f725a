/*
 * Checks a verification response and calls the action callback with no arguments. This happens
 * only when the code is A00000 and data.ablogin is 1 or 2.
 */
package app.passport.bridge;

import org.json.JSONObject;

import account.callback.ActionCallback;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public final class StrangeLoginCallback implements ResultCallback {
    public final ActionCallback delegate;

    public StrangeLoginCallback(ActionCallback actionCallback) {
        delegate = actionCallback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject object = (JSONObject) response;
        if (object == null)
            return;
        if ("A00000".equals(object.optString("code")) && object.has("data")) {
            JSONObject data = object.optJSONObject("data");
            if (data == null)
                return;
            if (data.has("ablogin")) {
                // A missing or non-numeric ablogin reads as -1, so an absent value or 0 does
                // nothing.
                int ablogin = data.optInt("ablogin", -1);
                if (ablogin == 1 || ablogin == 2) {
                    delegate.onSuccess();
                }
            }
        }
    }

    @Override
    public void onFailed(Object throwable) {
        // Failure is only logged; the delegate is not called on this path.
        LoginStatistics.logMessage("PassportApi", "verifyStrangeLogin failed");
    }
}
