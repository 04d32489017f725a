/*
 * Fetches one strategy string. On A00000 the value field is cached under KEY_EDITINFO_DES and
 * passed to the listener; any other outcome calls onFailed(null).
 */
package app.account.status;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;

public final class StrategyCallback implements ResultCallback {
    public final ResultCallback listener;

    public StrategyCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(Object o) {
        LoginStatistics.logMessage("PBAPI--->", "requestStrategy failed");
        if (listener != null) {
            // The transport error object is dropped, so the listener sees null for both transport
            // and server failures.
            listener.onFailed(null);
        }
    }

    @Override
    public void onSuccess(Object t) {
        JSONObject response = (JSONObject) t;
        String code = PassportHelper.getJsonString(response, "code");
        if ("A00000".equals(code)) {
            String value = PassportHelper.getJsonString(response, "value");
            // MobileAppKeyCallback writes msg_tip to the same key, so whichever response arrives
            // last wins.
            PassportUtils.putStringValue("KEY_EDITINFO_DES", value, "com.iqiyi.passportsdk.SharedPreferences");
            if (listener != null) {
                listener.onSuccess(value);
            }
        } else {
            if (listener != null) {
                listener.onFailed(null);
            }
        }
    }
}
