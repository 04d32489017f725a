package passport.login.parser;

import com.iqiyi.passportsdk.model.UserInfo.LoginResponse;

import org.json.JSONObject;

import account.login.flow.LoginState;
import app.login.finger.TraceInfo;
import app.login.secondverify.LoginSecondVerify;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

/**
 * Same code handling as LoginResponseParser, but on success it also keeps uid, name, phone and
 * guide fields, and it handles P02040 and P00951.
 */
public class LoginCodeParser extends BaseParser {
    @Override
    public Object parse(JSONObject jsonObject) {
        String code;
        String msg;
        LoginResponse response = new LoginResponse();

        code = getJsonString(jsonObject, "code");
        msg = getJsonString(jsonObject, "msg");
        response.code = code;
        response.msg = msg;
        // Every reply is reported as a save_auth_token action before its code is checked.
        TraceInfo.ActionReporter.report(code,msg,"save_auth_token");

        JSONObject dataObj = PassportHelper.getJsonObject(jsonObject, "data");

        switch (code) {

            case "A00000": {

                JSONObject userInfo = PassportHelper.getJsonObject(dataObj, "userinfo");
                // Guide fields are set only when guid exists; otherwise they keep their
                // LoginResponse defaults.
                JSONObject guidResult = PassportHelper.getJsonObject(dataObj, "guid");

                // The returned response holds only code and msg. User details go to
                // lastLoginResponse.
                LoginResponse savedResponse = new LoginResponse();
                savedResponse.setUserId(getJsonString(userInfo, "uid"));
                savedResponse.cookie_qencry = getJsonString(dataObj, "authcookie");
                savedResponse.uname = getJsonString(userInfo, "uname");
                savedResponse.phone = getJsonString(userInfo, "phone");

                if (guidResult != null) {
                    savedResponse.privilege_content = getJsonString(guidResult, "privilege_content");
                    savedResponse.choose_content = getJsonString(guidResult, "choose_content");
                    savedResponse.accept_notice = getJsonString(guidResult, "accept_notice");
                    savedResponse.bind_type = getJsonString(guidResult, "bind_type");
                }

                // Success clears the phone number and area code that a P00801 reply stores.
                LoginState loginState = LoginState.InstanceHolder.INSTANCE;
                loginState.setPhoneBoundState(null, true);
                loginState.phoneNumber = null;
                loginState.areaCode = null;
                loginState.lastLoginResponse = savedResponse;
                break;
            }
            case "P00801": {
                if (dataObj != null) {
                    LoginState loginState = LoginState.InstanceHolder.INSTANCE;
                    loginState.setPhoneBoundState(PassportHelper.getJsonStringOr(dataObj, "token", ""), true);
                    loginState.phoneNumber = PassportHelper.getJsonStringOr(dataObj, "phone", "");
                    loginState.areaCode = PassportHelper.getJsonStringOr(dataObj, "area_code", "");
                }
                break;
            }
            case "P00803": {
                if (dataObj != null) {
                    LoginState loginState = LoginState.InstanceHolder.INSTANCE;
                    loginState.setPhoneBoundState(PassportHelper.getJsonStringOr(dataObj, "token", ""), true);
                    loginState.pendingAccount = PassportHelper.getJsonStringOr(dataObj, "email", "");
                }
                break;
            }
            case "P01118": {
                if (dataObj != null) {
                    LoginState loginState = LoginState.InstanceHolder.INSTANCE;
                    loginState.userAccount = PassportHelper.getJsonStringOr(dataObj, "token", "");
                }
                break;
            }
            case "P00807": {
                if (dataObj != null) {
                    LoginState loginState = LoginState.InstanceHolder.INSTANCE;
                    loginState.setAuthToken(PassportHelper.getJsonStringOr(dataObj, "token", ""));
                }
                break;
            }
            case "P02040": {
                // Hands data to fillSportMergeBean with empty string arguments.
                PassportHelper.fillSportMergeBean(dataObj,"","");
                break;
            }
            case "P00950":
            // Both second-verification codes share one handler, and data may be null.
            case "P00951": {
                //处理二次校验情况
                LoginSecondVerify.updateSecondVerify(code,dataObj);
                break;
            }
        }
        return response;
    }

}
