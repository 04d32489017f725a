/*
 * Holds the type, body and body signature of a kepler_ext JSON object. parse reads the nested
 * object from a JSON string, and toString writes the three fields back under type, body and
 * bodysign.
 */
package kepler.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KeplerExt {
	public String type;
	public String body;
	public String bodySign;

	/**
	 * Returns null for unparseable JSON, a missing kepler_ext object or an empty type; body and
	 * bodysign fall back to empty strings through optString.
	 */
	public static KeplerExt parse(String str) {
		KeplerExt keplerExt = null;
		JSONObject jSONObject = null;
		try {
			jSONObject = new JSONObject(str);
		} catch (JSONException unused) {
		}
		if (jSONObject != null) {
			JSONObject optJSONObject = jSONObject.optJSONObject("kepler_ext");
			if (optJSONObject != null) {
				String optString = optJSONObject.optString("type");
				if (!TextUtils.isEmpty(optString)) {
					keplerExt = new KeplerExt();
					keplerExt.type = optString;
					keplerExt.body = optJSONObject.optString("body");
					keplerExt.bodySign = optJSONObject.optString("bodysign");
				}
			}
		}
		return keplerExt;
	}

	@Override
	public String toString() {
		try {
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("type", this.type);
			jSONObject.put("body", this.body);
			jSONObject.put("bodysign", this.bodySign);
			return jSONObject.toString();
		} catch (JSONException unused) {
			// A JSON error yields null instead of a string.
			return null;
		}
	}
}
