package app.lib.account.response;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

/**
 * Reads the code of a passport reply for the wrapped callback (QrLoginHelper.confirmQrLogin):
 * A00000 hands the reply on as a success; any other code goes to onFailed with the server's
 * message, after an abnormal-result pingback under the given uri, fc and sc. A failed request is
 * passed on as it came.
 */
public class ResponseCallback implements ResultCallback<JSONObject> {
    public final ResultCallback callback;
    public final String uri;
    public final String fc;
    public final String sc;

    public ResponseCallback(ResultCallback callback, String uri, String fc, String sc) {
        this.callback = callback;
        this.uri = uri;
        this.fc = fc;
        this.sc = sc;
    }

    @Override
    public void onSuccess(JSONObject result) {
        String code = result.optString("code");
        if ("A00000".equals(code)) {
            callback.onSuccess(result);
            return;
        }
        String msg = result.optString("msg");
        LoginStatistics.sendAbnormalPingback(uri, fc, sc, code, msg, "", "", "1");
        callback.onFailed(msg);
    }

    @Override
    public void onFailed(Object error) {
        callback.onFailed(error);
    }
}
