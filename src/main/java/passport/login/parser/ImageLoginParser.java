/*
 * Parses an image-login reply into its code string. On the success code "A00000", it builds a
 * LoginResponse from the nested data objects and stores it in the shared LoginState, clearing the
 * phone fields.
 */
package passport.login.parser;

import com.iqiyi.passportsdk.model.UserInfo.LoginResponse;

import org.json.JSONObject;

import account.login.flow.LoginState;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

/**
 * 返回code，成功时缓存登录信息
 */
public class ImageLoginParser extends BaseParser {

    @Override
    public Object parse(JSONObject jsonObject) {
        // Stays null when the input is null, so callers get null instead of a code.
        String code = null;

        if (jsonObject != null) {
            LoginResponse response = new LoginResponse();

            code = getJsonString(jsonObject, "code");
            JSONObject data = PassportHelper.getJsonObject(jsonObject, "data");
            // imgtype is read for any code, but the response holding it is stored only on success;
            // on failure it is dropped.
            response.imgtype = PassportHelper.getJsonInt(data, "imgtype");

            if ("A00000".equals(code)) {
                JSONObject cookie = PassportHelper.getJsonObject(data, "cookie_qencry");
                JSONObject userInfo = PassportHelper.getJsonObject(data, "userinfo");
                JSONObject result = PassportHelper.getJsonObject(data, "guidResult");
                response.setUserId(getJsonString(userInfo, "uid"));
                // The cookie comes from data.cookie_qencry.value, a nested object, not a plain
                // string field.
                response.cookie_qencry = getJsonString(cookie, "value");
                response.uname = getJsonString(userInfo, "nickname");
                response.phone = getJsonString(userInfo, "phoneno");
                // guidResult is optional; without it, the four guide fields keep their defaults.
                if (result != null) {
                    response.privilege_content = getJsonString(result, "privilege_content");
                    response.choose_content = getJsonString(result, "choose_content");
                    response.accept_notice = getJsonString(result, "accept_notice");
                    response.bind_type = getJsonString(result, "bind_type");
                }

                LoginState loginState = LoginState.SingletonHolder.instance;
                // A null token with true marks a finished login. Phone and area code are cleared
                // so that values left by a P00801 reply in another parser are not reused.
                loginState.setPhoneBoundState(null, true);
                loginState.phoneNumber = null;
                loginState.areaCode = null;
                loginState.lastLoginResponse = response;
            }
        }

        return code;
    }

}
