/*
 * Signals completion of a JSON HTTP result to a DataCallback. After logging the response, code
 * A00000 calls onSuccess with an empty string and any data is discarded. Any other code calls
 * onFailed with code and msg. Calls are skipped for a null callback.
 */
package app.passport.response;

import org.json.JSONObject;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * 青少年模式-成功时回调空字符串
 */
public final class YouthNotifyCallback implements ResultCallback {
    public final DataCallback callback;

    public YouthNotifyCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) callback.onProgress(data);
    }

    @Override
    public void onSuccess(Object data) {
        // Other result types throw ClassCastException at this cast.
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
