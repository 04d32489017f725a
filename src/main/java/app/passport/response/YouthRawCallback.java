/*
 * Logs a JSON HTTP result and hands the whole response object to callback.onSuccess without
 * checking its code. Failure codes therefore also arrive through onSuccess. Nothing is delivered
 * when the callback is null.
 */
package app.passport.response;

import org.json.JSONObject;

import account.callback.DataCallback;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * 青少年模式- 返回结果，完全不处理的
 */
public final class YouthRawCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthRawCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject jsonToSevReStr = (JSONObject) data;
        LoginStatistics.logMessage("PsdkYouthApi----->", String.valueOf(jsonToSevReStr));
        if (callback != null) callback.onSuccess(jsonToSevReStr);
    }
}
