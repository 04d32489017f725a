/*
 * Reports a save request to the wrapped callback only through onSuccess. A transport failure
 * becomes "fail", a null reply becomes null, and any other reply becomes its JSON string. On code
 * A00000, the six stored strings are first written through PsdkUtils.updateUserInfo.
 */
package passport.bind.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;

public final class SaveResultCallback implements ResultCallback {
    public final ResultCallback callback;
    public final String text1, text2, text3, text4, text5, text6;

    public SaveResultCallback(ResultCallback callback,
                              String text1, String text2, String text3,
                              String text4, String text5, String text6) {
        this.callback = callback;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    @Override
    public void onFailed(Object object) {
        // Callers must detect failure by the "fail" string, because this class never calls
        // onFailed on the wrapped callback.
        callback.onSuccess("fail");
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        if (json == null) {
            callback.onSuccess(null);
        } else {
            String code = PassportHelper.getJsonString(json, "code");
            if ("A00000".equals(code)) {
                // Runs before the callback, so the local user info is already updated when the
                // JSON string arrives. Other codes skip the update but still report the reply.
                PsdkUtils.updateUserInfo(text1, text2, text3, text4, text5, text6);
            }
            callback.onSuccess(json.toString());
        }
    }
}
