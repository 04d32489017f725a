/*
 * Turns a login JSON reply into a UserInfo.LoginResponse. The code and message are copied onto the
 * response, and the data array goes to LoginResponseParser.parseVipList together with the response
 * whose VIP holders were created here.
 */
package app.passport.parser;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

public class LoginResponseParser2 extends BaseParser {
    @Override
    public Object parse(JSONObject obj) {
        // All four VIP holders are attached before parseVipList runs, so it always receives
        // non-null VIP fields.
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        UserInfo.Vip vip = new UserInfo.Vip();
        UserInfo.TennisVip tennisVip = new UserInfo.TennisVip();
        UserInfo.FunVip funVip = new UserInfo.FunVip();
        UserInfo.SportVip sportVip = new UserInfo.SportVip();
        response.vip = vip;
        response.tennisVip = tennisVip;
        response.funVip = funVip;
        response.sportVip = sportVip;
        String code = readString(obj, "code");
        String msg = readString(obj, "message");
        JSONArray data = PassportHelper.getJsonArray(obj, "data");
        response.code = code;
        response.msg = msg;
        // The result of parseVipList is not used; the response object passed in is what this
        // method returns.
        LoginResponseParser.parseVipList(data, response);
        return response;
    }
}
