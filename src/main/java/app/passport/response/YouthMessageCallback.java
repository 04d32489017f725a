/*
 * Relays a JSON HTTP result to a DataCallback using the server message. After logging, code A00000
 * passes the response's msg text to onSuccess instead of any data. Other codes pass code and msg
 * to onFailed. Nothing is delivered when the callback is null.
 */
package app.passport.response;

import org.json.JSONObject;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * 青少年模式-params data 为空的接口统一处理 + 返回的消息
 */
public final class YouthMessageCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthMessageCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        // Only a JSONObject or null passes this cast.
        JSONObject jsonToSevReStr = (JSONObject) data;
        String code = PassportHelper.getJsonString(jsonToSevReStr, "code");
        String msg = PassportHelper.getJsonString(jsonToSevReStr, "msg");

        LoginStatistics.logMessage("PsdkYouthApi----->", String.valueOf(jsonToSevReStr));

        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(msg);
            }
        } else {
            if (callback != null) callback.onFailed(code, msg);
        }
    }
}
