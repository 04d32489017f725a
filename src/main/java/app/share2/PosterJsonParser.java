/*
 * Parser that turns the response text into a JSONObject, ignoring its second argument; malformed
 * text throws JSONException from the constructor.
 */
package app.share2;

import org.json.JSONException;
import org.json.JSONObject;

import net.valnelor.JsonParser;

/**
 * PosterJsonParser - 分享海报 JSON 解析器
 */
public class PosterJsonParser extends JsonParser {

    @Override
    public Object parse(String jsonString, String s) throws JSONException {
        return new JSONObject(jsonString);
    }
}
