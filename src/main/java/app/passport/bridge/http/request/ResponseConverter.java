package app.passport.bridge.http.request;

import org.json.JSONObject;

/**
 * Turns the passport server's JSON reply into the request's result type with the request's
 * parser; without a parser the JSON itself is the result.
 */
public class ResponseConverter {

    private final PassportRequest<?> request;

    public ResponseConverter(PassportRequest<?> request) {
        this.request = request;
    }

    public Object convert(JSONObject json) {
        return request.parser == null ? json : request.parser.parse(json);
    }
}
