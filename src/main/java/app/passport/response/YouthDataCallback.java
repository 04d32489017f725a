/*
 * Adapts a raw JSON HTTP result to a DataCallback. onSuccess logs the whole response first. On
 * code A00000 it passes the data object, which may be null, to callback.onSuccess. On any other
 * code it passes code and msg to callback.onFailed. A null callback turns every method into a
 * no-op apart from the logging.
 */
package app.passport.response;

import org.json.JSONObject;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * 青少年模式-params data 不为空的接口统一处理
 */
public final class YouthDataCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        // The result must be a JSONObject or null; any other type makes this cast throw
        // ClassCastException.
        JSONObject jsonToSevReStr = (JSONObject) data;
        String code = PassportHelper.getJsonString(jsonToSevReStr, "code");
        String msg = PassportHelper.getJsonString(jsonToSevReStr, "msg");

        LoginStatistics.logMessage("PsdkYouthApi----->", String.valueOf(jsonToSevReStr));
        if ("A00000".equals(code)) {
            JSONObject dataObject = PassportHelper.getJsonObject(jsonToSevReStr, "data");

            if (callback != null) {
                callback.onSuccess(dataObject);
            }
        } else {
            if (callback != null) callback.onFailed(code, msg);
        }
    }
}
