/*
 * Parses a JSON array payload and wraps its first element in a PushMessageEntity.
 */
package app.push.json;

import org.json.JSONArray;
import org.json.JSONObject;

import push.entity.PushMessageEntity;
import push.parser.PushMessageParser;

public class JsonResultParser extends PushMessageParser {
    @Override
    public PushMessageEntity parse(String payloadStr) {
        JSONObject payload = null;
        try {
            JSONArray payloads = new JSONArray(payloadStr);
            if (payloads.length() > 0) {
                payload = (JSONObject) payloads.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty array, a first element that is not an object, or invalid JSON leaves payload
        // null, and it is still wrapped.
        return new PushMessageEntity(payload);
    }
}
