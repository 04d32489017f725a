/*
 * Forwards a JSON HTTP result to a DataCallback. The full response is logged before the code is
 * checked. On A00000 the data object, possibly null, goes to onSuccess. Other codes send code and
 * msg to onFailed. Each call is skipped when the callback is null.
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
public final class YouthDataObjectCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthDataObjectCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        // Requires a JSONObject or null; other types fail this cast with ClassCastException.
        JSONObject jsonToSevReStr = (JSONObject) data;
        LoginStatistics.logMessage("PsdkYouthApi----->", String.valueOf(jsonToSevReStr));
        String code = PassportHelper.getJsonString(jsonToSevReStr, "code");
        String msg = PassportHelper.getJsonString(jsonToSevReStr, "msg");

        if ("A00000".equals(code)) {
            JSONObject result = PassportHelper.getJsonObject(jsonToSevReStr, "data");

            if (callback != null) callback.onSuccess(result);
        } else {
            if (callback != null) callback.onFailed(code, msg);
        }
    }
}
