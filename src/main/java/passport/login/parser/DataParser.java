/*
 * Parser that returns only the response's "data" object, as PassportHelper.getJsonObject finds it,
 * and ignores the code and msg fields.
 */
package passport.login.parser;

import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import net.rentarex.proxy.BaseParser;

/**
 * "data"字段为对象的返回对象的解析
 */
public class DataParser extends BaseParser {

    @Override
    public Object parse(JSONObject jsonObject) {
        return PassportHelper.getJsonObject(jsonObject, "data");
    }
}
