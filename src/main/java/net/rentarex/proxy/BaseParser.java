package net.rentarex.proxy;

import org.json.JSONObject;

/**
 * Turns the JSON reply of a passport request into its result. A parser overrides
 * {@link #parse(JSONObject)} or {@link #parseJson(JSONObject)}; the string readers give "" for a
 * missing object or key.
 */
public abstract class BaseParser<T> {

    public T parse(JSONObject json) {
        return parseJson(json);
    }

    public T parseJson(JSONObject json) {
        return null;
    }

    public String optString(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public String getString(JSONObject json, String key) {
        return optString(json, key);
    }

    public String getJsonString(JSONObject json, String key) {
        return optString(json, key);
    }

    public String readString(JSONObject json, String key) {
        return optString(json, key);
    }
}
