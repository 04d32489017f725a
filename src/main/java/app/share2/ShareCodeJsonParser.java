/*
 * Parser that builds a JSONObject from the share-code response text; the second argument is
 * ignored.
 */
package app.share2;

import org.json.JSONException;
import org.json.JSONObject;

import net.valnelor.JsonParser;

/**
 * 分享口令 Json 解析器
 */
public class ShareCodeJsonParser extends JsonParser {

    @Override
    public Object parse(String s, String s1) throws JSONException {
        return new JSONObject(s);
    }
}
