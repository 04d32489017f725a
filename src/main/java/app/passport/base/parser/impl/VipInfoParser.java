package app.passport.base.parser.impl;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import app.passport.parser.LoginResponseParser;
import net.rentarex.proxy.BaseParser;

/**
 * Reads the VIP service's reply: its data array is the user's vip list, read as the sign-in
 * reply's vip_list is. A reply other than "A00000" gives null.
 */
public class VipInfoParser extends BaseParser<UserInfo.LoginResponse> {

    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        if (json == null || !"A00000".equals(json.optString("code"))) {
            return null;
        }
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.code = "A00000";
        response.vip = new UserInfo.Vip();
        response.tennisVip = new UserInfo.TennisVip();
        response.funVip = new UserInfo.FunVip();
        response.sportVip = new UserInfo.SportVip();
        LoginResponseParser.parseVipList(json.optJSONArray("data"), response);
        return response;
    }
}
