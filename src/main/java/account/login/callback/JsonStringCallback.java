/*
 * Turns a JSON-result callback into a string one: a JSON object is passed on as its String.valueOf
 * text, and a failure is passed on as onSuccess with null, so the wrapped callback only ever sees
 * onSuccess.
 */
package account.login.callback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class JsonStringCallback extends Callback<JSONObject> {
    public final Callback callback;

    public JsonStringCallback(MobileTokenFetcher fetcher, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(Object reason) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(String.valueOf(jsonObject));
        }
    }
}
