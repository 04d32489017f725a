/*
 * Takes a token JSON string from a social login and starts the token-based bind. The uid,
 * access_token and expires_in fields become bindSns arguments, and BindResultCallback reports the
 * outcome to the wrapped callback. An empty string or unparsable JSON becomes onFail(null), which
 * forwards null to the caller.
 */
package passport.thirdbind;

import android.content.Context;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import fingerprint.core.FingerPrintUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class ThirdBindTokenCallback extends Callback {

    public final Context context;
    public final Callback callback;

    public ThirdBindTokenCallback(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(Object data) {
        if (callback != null) {
            callback.onFail(data);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // A non-String payload throws ClassCastException here, which the catch below does not
        // cover.
        String tokenJson = (String) data;
        if (StringUtils.isEmpty(tokenJson)) {
            onFail(null);
        } else {
            try {
                JSONObject tokenObj = new JSONObject(tokenJson);
                FingerPrintUtils.bindSns(4,
                        PassportHelper.getJsonString(tokenObj, "uid"),
                        PassportHelper.getJsonString(tokenObj, "access_token"),
                        PassportHelper.getJsonString(tokenObj, "expires_in"),
                        "", new BindResultCallback(callback, context));
            } catch (JSONException e) {
                onFail(null);
            }
        }
    }
}
