/*
 * Returns the openId string from data when the numeric code is 0, and null otherwise.
 */
package passport.login.parser;

import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

/**
 * 成功时data中返回openId，否则返回null
 */
public class OpenIdParser extends BaseParser {

    @Override
    public Object parse(JSONObject jsonObject) {
        String openId = null;

        //判断code是否为空
        long code = (jsonObject != null && !StringUtils.isEmpty("code"))
                ? jsonObject.optLong("code", -1) : -1;
        // optLong gives -1 when the code is absent or not a number, so only an exact 0 continues;
        // for example, a code of "0" sent as a string parses to 0.
        if (code == 0) {
            JSONObject data = PassportHelper.getJsonObject(jsonObject, "data");
            if (data != null) {
                openId = PassportHelper.getJsonStringOr(data, "openId", null);
            }
        }

        return openId;
    }
}
