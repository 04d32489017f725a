/*
 * Stores a login token from a response. Only an A00000 code with a non-empty string under data
 * passes that string to LoginManager.setLoginToken. Other codes, an empty token and transport
 * failures change nothing and notify no one.
 */
package account.callback;

import app.passport.bridge.http.request.ResultCallback;
import account.login.flow.LoginManager;
import app.login.finger.StringUtils;
import org.json.JSONObject;

public class TokenSaveCallback implements ResultCallback {


    public TokenSaveCallback(RegisterManager manager) {

    }

    @Override
    public void onFailed(Object e) {
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        String code = jsonObject.optString("code");

        if ("A00000".equals(code)) {
            String token = jsonObject.optString("data");

            if (!StringUtils.isEmpty(token)) {
                LoginManager.getInstance().setLoginToken(token);
            }
        }
    }
}
