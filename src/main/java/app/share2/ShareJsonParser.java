/*
 * Parser that builds a JSONObject from the response text; neither the constructor's context nor
 * parse's second argument is used.
 */
package app.share2;

import org.json.JSONException;
import org.json.JSONObject;

import net.valnelor.JsonParser;

/**
 * ShareJsonParser - 分享 JSON 解析器
 */
public class ShareJsonParser extends JsonParser {

    public ShareJsonParser(ShareRequestContext ctx) {
    }

    @Override
    public Object parse(String jsonString, String s1) throws JSONException {
        return new JSONObject(jsonString);
    }

}
