/*
 * Parses an auth-code response and reports its code and message to TraceInfo.ActionReporter. Only
 * when the code is A00000 is the data.authCode string forwarded to the wrapped callback.
 */
package app.passport.bridge;

import org.json.JSONObject;

import app.login.finger.TraceInfo;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;

public final class AuthCodeCallback implements ResultCallback {

    public final ResultCallback delegate;

    public AuthCodeCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object response) {
        // Precondition: the response must be a JSONObject, since the cast is unchecked.
        JSONObject object = (JSONObject) response;
        String code = PassportHelper.getJsonString(object, "code");
        String msg = PassportHelper.getJsonString(object, "msg");
        TraceInfo.ActionReporter.report(code, msg, "up_biz_info.action-check");
        // Any other code is reported but reaches neither delegate method.
        if ("A00000".equals(code)) {
            JSONObject data = PassportHelper.getJsonObject(object, "data");
            String authCode = PassportHelper.getJsonString(data, "authCode");
            if (delegate != null)
                delegate.onSuccess(authCode);
        }
    }

    @Override
    public void onFailed(Object throwable) {
        // The throwable is dropped; the delegate always receives null.
        if (delegate != null)
            delegate.onFailed(null);
    }
}
