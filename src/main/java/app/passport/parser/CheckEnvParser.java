/*
 * Builds a CheckEnvResult from an environment-check response. The code is always copied. For
 * A00000, the level, secure page, auth type and token are read from the data object. Any other
 * code records only the msg text.
 */
package app.passport.parser;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

public class CheckEnvParser extends BaseParser {

    @Override
    public Object parse(JSONObject json) {
        CheckEnvResult checkEnvResult = new CheckEnvResult();
        checkEnvResult.setCode(getString(json, "code"));
        if ("A00000".equals(checkEnvResult.getCode())) {
            JSONObject data = PassportHelper.getJsonObject(json, "data");
            checkEnvResult.setLevel(PassportHelper.getJsonInt(data, "level"));
            checkEnvResult.setSecurePage(PassportHelper.getJsonInt(data, "secure_page"));
            checkEnvResult.setAuthType(PassportHelper.getJsonInt(data, "auth_type"));
            checkEnvResult.setToken(getString(data, "token"));
        } else {
            checkEnvResult.setMsg(getString(json, "msg"));
        }
        return checkEnvResult;
    }
}
