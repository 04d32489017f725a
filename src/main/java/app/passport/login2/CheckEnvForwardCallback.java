/*
 * Wraps another ResultCallback, and failures pass straight through to it. On success, a P00223
 * reply first has its nested data.data challenge (level, token, auth_type) stored as a
 * CheckEnvResult on the UserSession singleton. The same reply then reaches the delegate.
 */
package app.passport.login2;

import app.passport.helper.PassportHelper;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import app.passport.bridge.http.request.ResultCallback;

import org.json.JSONObject;

public class CheckEnvForwardCallback implements ResultCallback {
    public final ResultCallback delegate;

    @Override
    public void onFailed(Object json) {
        delegate.onFailed(json);
    }

    @Override
    public void onSuccess(Object json) {
        JSONObject response = (JSONObject) json;
        if ("P00223".equals(response.optString("code"))) {
            JSONObject data = PassportHelper.getJsonObject(response, "data");
            JSONObject challenge = PassportHelper.getJsonObject(data, "data");
            if (challenge != null) {
                CheckEnvResult result = new CheckEnvResult();
                result.setLevel(challenge.optInt("level"));
                result.setToken(challenge.optString("token"));
                result.setAuthType(challenge.optInt("auth_type"));
                UserSession.InstanceHolder.instance.checkEnvResult = result;
            }
        }
        // Every success, P00223 or not, is forwarded, and the delegate must be non-null because it
        // is called without a check.
        delegate.onSuccess(response);
    }


    public CheckEnvForwardCallback(LoginManager loginManager, ResultCallback delegate) {
        this.delegate = delegate;
    }
}
