package passport.api.parser;

import org.json.JSONObject;

/**
 * Every response parses to null, so callers never get a parsed object from this parser.
 */
public class PhoneLoginParser extends net.rentarex.proxy.BaseParser {
    @Override
    public Object parseJson(JSONObject object) {
        return null;
    }
}
