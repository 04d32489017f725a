/*
 * On a retry event, sets "authCookie_status" to "4" in the stored JSON and passes its string form
 * to the module callback. Nothing happens when callback is null.
 */
package app.passport.bridge;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.helper.PassportHelper;
import app.passport.login2.RetryListener;

public class CookieStatusCallback implements RetryListener {

    public final Callback callback;

    /**
     * This is the payload sent on retry. onRetry expects it to be non-null whenever callback is
     * set.
     */
    public final JSONObject json;

    public CookieStatusCallback(PassportModuleImpl p, Callback callback, JSONObject json) {

        this.callback = callback;

        this.json = json;
    }

    @Override
    public void onRetry() {
        if (callback != null) {
            PassportHelper.putJson(json, "authCookie_status", "4");
            callback.onSuccess(json.toString());
        }
    }
}
