/*
 * Parses a user-info reply and returns a LoginResponse with code and msg. For the success code, it
 * builds a full profile, including VIP details and guide fields, and stores it in the shared
 * LoginState. The P-codes store bind tokens, phone, area code, email or the auth token for the
 * follow-up step, and P02040 hands data to PassportHelper. Codes not listed, second-verify codes
 * included, change no state, and a null input returns an empty response.
 */
package passport.login.parser;

import com.iqiyi.passportsdk.model.UserInfo.LoginResponse;
import com.iqiyi.passportsdk.model.UserInfo.Vip;

import org.json.JSONObject;

import account.login.flow.LoginState;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

/**
 * 获取用户信息：不同返回码更新不同的登录状态
 */
public class UserInfoParser extends BaseParser {

    @Override
    public Object parse(JSONObject jsonObject) {
        LoginResponse loginResponse = new LoginResponse();
        if (jsonObject != null) {
            String code;
            String msg;

            // code must be non-null for the switch below, because a null String selector throws
            // NullPointerException.
            code = getJsonString(jsonObject, "code");
            msg = getJsonString(jsonObject, "msg");
            loginResponse.code = code;
            loginResponse.msg = msg;

            JSONObject data = PassportHelper.getJsonObject(jsonObject, "data");
            switch (code) {

                case "A00000": {

                    LoginResponse savedResponse = new LoginResponse();
                    // Unlike in LoginCodeParser, uid, uname and cookie sit directly in data rather
                    // than in a userinfo object.
                    savedResponse.setUserId(getJsonString(data, "uid"));
                    savedResponse.uname = getJsonString(data, "uname");
                    savedResponse.cookie_qencry = getJsonString(data, "cookie_qencry");
                    savedResponse.loginState = getJsonString(data, "login_state");
                    savedResponse.icon = getJsonString(data, "icon");
                    savedResponse.accountType = getJsonString(data, "accountType");

                    // email is set only when the key exists, so a missing key leaves the field at
                    // its default instead of writing whatever getJsonString returns.
                    if(data != null && data.has("email")) {
                        savedResponse.email = getJsonString(data, "email");
                    }

                    // A Vip object is attached on every success; without qiyi_vip_info, all its
                    // fields keep their defaults.
                    Vip vip = new Vip();
                    JSONObject vipInfo = PassportHelper.getJsonObject(data, "qiyi_vip_info");
                    if (vipInfo != null) {
                        // The names cross over here: vip.type takes "level", and vip.type_name
                        // takes "type".
                        vip.type = getJsonString(vipInfo, "level");
                        vip.status = getJsonString(vipInfo, "status");
                        vip.pay_type = getJsonString(vipInfo, "pay_type");
                        // Fields read with getJsonStringOr default to "" when missing; the others
                        // use getJsonString.
                        vip.name = PassportHelper.getJsonStringOr(vipInfo, "name", "");
                        vip.v_type = getJsonString(vipInfo, "v_type");
                        vip.type_name = getJsonString(vipInfo, "type");
                        vip.deadline = PassportHelper.getJsonStringOr(vipInfo, "deadline", "");
                        vip.surplus = PassportHelper.getJsonStringOr(vipInfo, "surplus", "");
                        vip.channel = PassportHelper.getJsonStringOr(vipInfo, "channel", "");
                        vip.autoRenew = PassportHelper.getJsonStringOr(vipInfo, "autoRenew", "");
                    }
                    savedResponse.vip = vip;

                    JSONObject guidResult = PassportHelper.getJsonObject(data, "guid");
                    savedResponse.bind_type = getJsonString(guidResult, "bind_type");
                    savedResponse.privilege_content = getJsonString(guidResult, "privilege_content");
                    savedResponse.accept_notice = getJsonString(guidResult, "accept_notice");
                    savedResponse.choose_content = getJsonString(guidResult, "choose_content");

                    LoginState loginState = LoginState.SingletonHolder.instance;
                    // A finished login sets a null token and a true bound flag, and clears phone
                    // and area code.
                    loginState.setPhoneBoundState(null, true);
                    loginState.phoneNumber = null;
                    loginState.areaCode = null;
                    loginState.lastLoginResponse = savedResponse;

                    break;
                }
                case "P00801": {
                    // Each follow-up branch writes only when data exists, so a reply without data
                    // keeps the earlier state.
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
                        // P00803 keeps the email as the pending account, while P00801 keeps phone
                        // and area code.
                        loginState.pendingAccount = PassportHelper.getJsonStringOr(data, "email", "");
                    }
                    break;
                }
                case "P01118": {
                    if (data != null) {
                        LoginState loginState = LoginState.SingletonHolder.instance;
                        // P01118 stores its token as userAccount.
                        loginState.userAccount = PassportHelper.getJsonStringOr(data, "token", "");
                    }
                    break;
                }
                case "P00807": {
                    if (data != null) {
                        LoginState loginState = LoginState.SingletonHolder.instance;
                        // P00807 stores its token through setAuthToken.
                        loginState.setAuthToken(PassportHelper.getJsonStringOr(data, "token", ""));
                    }
                    break;
                }
                case "P02040": {
                    // Merge data goes to PassportHelper together with two empty strings.
                    PassportHelper.fillSportMergeBean(data,"","");
                    break;
                }
            }
        }
        // For codes other than success, this carries only code and msg; profile data reaches
        // callers only through LoginState.
        return loginResponse;
    }
}
