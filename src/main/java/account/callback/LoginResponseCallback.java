/*
 * Parses a login response with LoginResponseParser. On A00000, the parsed cookie_qencry becomes
 * the token for a follow-up user-info fetch that receives the caller callback, so the caller hears
 * of success only after that fetch. A null parse result reports onFailed with null code and
 * message. Other codes report the parsed code and message.
 */
package account.callback;

import app.passport.bridge.http.request.ResultCallback;
import account.login.flow.LoginManager;
import app.passport.parser.LoginResponseParser;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONObject;

public class LoginResponseCallback implements ResultCallback {

    public final ActionCallback callback;

    public LoginResponseCallback(RegisterManager manager, ActionCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onFailed(Object e) {

        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;

        LoginResponseParser parser = new LoginResponseParser(1);
        UserInfo.LoginResponse response = parser.parse(jsonObject);
        // Returning here keeps the code below from reading fields of a null response.
        if (response == null) {
            if (this.callback != null) {
                this.callback.onFailed(null, null);
            }
            return;
        }
        String authToken;
        if ("A00000".equals(response.code)) {
            LoginManager.getInstance();
            authToken = response.cookie_qencry;
            app.passport.login2.LoginManager.getInstance().getUserInfo(authToken, false, "", false, this.callback);
        } else {
            if (this.callback != null) {
                this.callback.onFailed(response.code, response.msg);
            }
        }
    }
}
