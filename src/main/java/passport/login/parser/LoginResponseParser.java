/*
 * Parses a login reply the way LoginCodeParser does, but with a narrower success path: on
 * "A00000", the stored LoginResponse carries only the auth cookie. It returns a LoginResponse with
 * code and msg, which stays empty when the input is null. Only P00950 goes to LoginSecondVerify;
 * P00951 and P02040 pass through with no state change.
 */
package passport.login.parser;

import com.iqiyi.passportsdk.model.UserInfo.LoginResponse;

import org.json.JSONObject;

import account.login.flow.LoginState;
import app.login.secondverify.LoginSecondVerify;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

public class LoginResponseParser extends BaseParser {

    @Override
    public Object parse(JSONObject jsonObject) {
        LoginResponse loginResponse = new LoginResponse();

        if (jsonObject != null) {
            // A missing code or msg becomes null rather than a default string.
            String code = PassportHelper.getJsonStringOr(jsonObject, "code", null);
            String msg = PassportHelper.getJsonStringOr(jsonObject, "msg", null);
            loginResponse.code = code;
            loginResponse.msg = msg;

            JSONObject data = PassportHelper.getJsonObject(jsonObject, "data");

            // A null code is switched as "", which matches no case, so the reply leaves LoginState
            // unchanged instead of throwing.
            switch (code == null ? "" : code) {
                case "A00000": {
                    String authCookie = PassportHelper.getJsonStringOr(data, "authcookie", null);

                    // Only cookie_qencry is set on the stored object; uid, name and phone stay at
                    // their defaults.
                    LoginResponse loginResponse1 = new LoginResponse();
                    loginResponse1.cookie_qencry = authCookie;

                    LoginState loginState = LoginState.SingletonHolder.instance;
                    // Clearing phone and area code here drops any values left by an earlier P00801
                    // reply.
                    loginState.setPhoneBoundState(null, true);
                    loginState.phoneNumber = null;
                    loginState.areaCode = null;
                    loginState.lastLoginResponse = loginResponse1;
                    break;
                }
                case "P00801": {
                    // Each token case is skipped when data is missing, so LoginState keeps its
                    // earlier values.
                    if (data != null) {
                        LoginState loginState = LoginState.SingletonHolder.instance;
                        loginState.setPhoneBoundState(PassportHelper.getJsonStringOr(data, "token", ""), true);
                        loginState.phoneNumber = PassportHelper.getJsonStringOr(data, "phone", "");
                        loginState.areaCode = PassportHelper.getJsonStringOr(data, "area_code", "");
                    }
                    break;
                }
                case "P00803": {
                    if (data != null) {
                        LoginState loginState = LoginState.SingletonHolder.instance;
                        loginState.setPhoneBoundState(PassportHelper.getJsonStringOr(data, "token", ""), true);
                        loginState.pendingAccount = PassportHelper.getJsonStringOr(data, "email", "");
                    }
                    break;
                }
                case "P01118": {
                    if (data != null) {
                        LoginState loginState = LoginState.SingletonHolder.instance;
                        loginState.userAccount = PassportHelper.getJsonStringOr(data, "token", "");
                    }
                    break;
                }
                case "P00807": {
                    if (data != null) {
                        LoginState loginState = LoginState.SingletonHolder.instance;
                        loginState.setAuthToken(PassportHelper.getJsonStringOr(data, "token", ""));
                    }
                    break;
                }
                // Only this second-verify code is handled; any other code, P00951 included,
                // changes nothing.
                case "P00950": {
                    //处理二次校验情况
                    LoginSecondVerify.updateSecondVerify(code,data);
                    break;
                }
            }
        }
        return loginResponse;
    }
}
