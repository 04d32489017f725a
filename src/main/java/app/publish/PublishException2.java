package app.publish;

import org.json.JSONObject;

/**
 * The publish call itself failed: json is the server's answer, when there is one, and the message
 * the failure text.
 */
public final class PublishException2 extends Throwable {
    public final JSONObject json;

    public PublishException2(JSONObject json, String message) {
        super(message);
        this.json = json;
    }
}
