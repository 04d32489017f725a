/*
 * Decodes a response body into a JSONObject, from raw bytes plus a charset or from text that is
 * already decoded. Both paths return null for null input or for text that is not valid JSON,
 * logging a warning in the second case.
 */
package net.norbevik;

import app.net2.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser extends ResponseParser<JSONObject> {

    public JsonParser() {
    }

    @Override
    public JSONObject decode(byte[] contentBytes, String charset) {
        JSONObject jsonResponse = null;
        if (contentBytes != null) {
            String jsonString = null;
            try {
                // If the charset name cannot be used, the bytes are decoded with the platform
                // default charset instead.
                jsonString = new String(contentBytes, charset);
            } catch (Exception e) {
                jsonString = new String(contentBytes);
            } catch (OutOfMemoryError e) {
            }
            try {
                // Invalid JSON is logged and the method returns null instead of throwing.
                jsonResponse = new JSONObject(jsonString);
            } catch (JSONException e) {
                Logger2.warn("parseNetworkResponse JSONException:%s", e.getMessage());
            }
        }
        return jsonResponse;
    }

	@Override
	public Object parseString(String responseText, String requestTag) {
        JSONObject jsonResponse = null;
        // Null text gives null without an attempt to parse.
        if (responseText != null) {
            try {
                jsonResponse = new JSONObject(responseText);
            } catch (JSONException e) {
                Logger2.warn("parseNetworkResponse JSONException:%s", e.getMessage());
            }
        }
		return jsonResponse;
	}

}
