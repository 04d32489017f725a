/*
 * Reports only the outcome of a JSON HTTP result to a DataCallback. After logging the response,
 * code A00000 calls onSuccess with an empty string and ignores any data. Every other code calls
 * onFailed with code and msg. A null callback receives nothing.
 */
package app.passport.response;

import org.json.JSONObject;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * 青少年模式-params data 为空的接口统一处理
 */
public final class YouthEmptyCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthEmptyCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        // A non-JSONObject result throws ClassCastException here.
        JSONObject jsonToSevReStr = (JSONObject) data;
        String code = PassportHelper.getJsonString(jsonToSevReStr, "code");
        String msg = PassportHelper.getJsonString(jsonToSevReStr, "msg");

        LoginStatistics.logMessage("PsdkYouthApi----->", String.valueOf(jsonToSevReStr));
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess("");
            }
        } else {
            if (callback != null) callback.onFailed(code, msg);
        }
    }
}
