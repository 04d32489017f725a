/*
 * Delivers a string-valued data field from a JSON HTTP result to a DataCallback. After logging,
 * code A00000 reads data as a string and passes it to onSuccess. Other codes pass code and msg to
 * onFailed. Each call is skipped when the callback is null.
 */
package app.passport.response;

import org.json.JSONObject;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * 青少年模式-解析 data是string的
 */
public final class YouthStringDataCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthStringDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject jsonToSevReStr = (JSONObject) data;
        String code = PassportHelper.getJsonString(jsonToSevReStr, "code");
        String msg = PassportHelper.getJsonString(jsonToSevReStr, "msg");

        LoginStatistics.logMessage("PsdkYouthApi----->", String.valueOf(jsonToSevReStr));
        if ("A00000".equals(code)) {
            // data is read as text rather than as an object, so a scalar value reaches the caller
            // as a string.
            String dataString = PassportHelper.getJsonString(jsonToSevReStr, "data");
            if (callback != null) {
                callback.onSuccess(dataString);
            }
        } else {
            if (callback != null) callback.onFailed(code, msg);
        }
    }
}
