/*
 * Holds the id, fc, timestamp and group of a push message, parsed from a JSON string or object.
 * Missing or unparsable input leaves the defaults set at declaration.
 */
package push.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import push.log.PushLog;

/**
 * 推送消息实体。
 */
public class PushMessageEntity {
    /**
     * Defaults are kept when parsing fails or a key is missing: empty strings, timestamp 0 and
     * group -1.
     */
    public String id = "";
    public String fc = "";
    public long timestamp = 0;

    public int group = -1;

    public PushMessageEntity(String pushMessage) {
        super();
        // A null or empty message skips parsing entirely.
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                JSONObject result = new JSONObject(pushMessage);
                parse(result);
            } catch (JSONException e) {
                PushLog.infoWithTag("PushMessageEntity", "parsePushMessage e = " + e);
                e.printStackTrace();
            } catch (Exception e) {
                PushLog.infoWithTag("PushMessageEntity", "parsePushMessage e = " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads JSON keys "id", "fc", "t" and "g". Fallbacks equal the field defaults, so
     * {"id":"a","t":5} gives id "a", fc "", timestamp 5 and group -1.
     */
    public final void parse(JSONObject object) {
        if (object == null) {
            return;
        }
        try {
            id = object.optString("id", "");
            fc = object.optString("fc", "");
            timestamp = object.optLong("t", 0);
            group = object.optInt("g", -1);
            PushLog.infoWithTag("PushMessageEntity", "parsePushMessage result = " + this);
        } catch (Exception e) {
            PushLog.infoWithTag("PushMessageEntity", "parsePushMessage e = " + e);
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Produces the text logged after each parse.
        return new StringBuilder(" id = ").append(id).append(" fc = ").append(fc)
                .append(" g = ").append(group).append(" t = ").append(timestamp).toString();
    }

    public PushMessageEntity(JSONObject jsonObject) {
        super();
        // A null object returns early from parse, leaving the defaults.
        parse(jsonObject);
    }
}
