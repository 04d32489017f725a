package passport.login;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;

/**
 * Answer to an SMS code request. A P00223 answer's environment check (data.data: level, token,
 * auth_type) is stored in UserSession.checkEnvResult before the caller's callback gets the
 * response, so the caller can start the slide verification with it.
 */
public class SmsCodeResultCallback implements ResultCallback {
    public final LoginManager manager;
    public final ResultCallback callback;

    public SmsCodeResultCallback(LoginManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        if ("P00223".equals(response.optString("code"))) {
            JSONObject data = PassportHelper.getJsonObject(response, "data");
            JSONObject envJson = PassportHelper.getJsonObject(data, "data");
            if (envJson != null) {
                CheckEnvResult result = new CheckEnvResult();
                result.setLevel(envJson.optInt("level"));
                result.setToken(envJson.optString("token"));
                result.setAuthType(envJson.optInt("auth_type"));
                UserSession.InstanceHolder.instance.checkEnvResult = result;
            }
        }
        callback.onSuccess(response);
    }

    @Override
    public void onFailed(Object object) {
        callback.onFailed(object);
    }
}
