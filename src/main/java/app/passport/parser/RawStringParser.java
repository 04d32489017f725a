/*
 * Returns the whole response as its JSON text, and a null response as the text null.
 */
package app.passport.parser;

import org.json.JSONObject;

import net.rentarex.proxy.BaseParser;

public class RawStringParser extends BaseParser {
    @Override
    public Object parse(JSONObject json) {
        return String.valueOf(json);
    }
}
