/*
 * Maps a bind-info response to a UserBindInfo and returns null only for a null response. Code and
 * msg are copied for every response. The four guid texts are filled only when the code is A00000,
 * data exists and data holds a guid object; otherwise they keep their defaults.
 */
package app.passport.parser;

import com.iqiyi.passportsdk.model.UserBindInfo;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

/**
 * 解析绑定信息
 *
 */
public class UserBindInfoParser extends BaseParser {
    @Override
    public Object parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserBindInfo userBindInfo = new UserBindInfo();
        JSONObject data = PassportHelper.getJsonObject(json, "data");
        String code = getString(json, "code");
        String msg = getString(json, "msg");
        userBindInfo.code = code;
        userBindInfo.msg = msg;

        if ("A00000".equals(code) && data != null) {
            JSONObject guid = PassportHelper.getJsonObject(data, "guid");
            if (guid != null) {
                userBindInfo.privilegeContent = getString(guid, "privilege_content");
                userBindInfo.choiceContent = getString(guid, "choose_content");
                userBindInfo.extraContent = getString(guid, "accept_notice");
                userBindInfo.bindType = getString(guid, "bind_type");
            }
        }
        return userBindInfo;
    }
}
