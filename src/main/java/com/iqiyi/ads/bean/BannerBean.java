/*
 * Holds a banner ad result (a numeric code, a reason text and three JSON objects for show, click
 * and close info) and makes it Java-serializable even though org.json's JSONObject is not.
 * writeObject stores each JSONObject as its JSON string under a separate stream field, and
 * readObject parses those strings back. The stream form is therefore one int and four Strings.
 */
package com.iqiyi.ads.bean;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BannerBean implements Serializable {

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public JSONObject getShowInfo() {
        return showInfo;
    }

    public JSONObject getClickInfo() {
        return clickInfo;
    }

    public JSONObject getCloseInfo() {
        return closeInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setShowInfo(JSONObject showInfo) {
        this.showInfo = showInfo;
    }

    public void setClickInfo(JSONObject clickInfo) {
        this.clickInfo = clickInfo;
    }

    public void setCloseInfo(JSONObject closeInfo) {
        this.closeInfo = closeInfo;
    }

    @Keep
    public int code;

    @Keep
    public String reason;

    @Keep
    public JSONObject showInfo;

    @Keep
    public JSONObject clickInfo;

    @Keep
    public JSONObject closeInfo;

    /**
     * Declares the stream layout explicitly. The names showInfoJson, clickInfoJson and
     * closeInfoJson differ from the Java fields, so writeObject and readObject must use exactly
     * these names and types.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("code", int.class),
            new ObjectStreamField("reason", String.class),
            new ObjectStreamField("showInfoJson", String.class),
            new ObjectStreamField("clickInfoJson", String.class),
            new ObjectStreamField("closeInfoJson", String.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("code", code);
        fields.put("reason", reason);
        // A null object is written as a null string, which readObject turns back into null rather
        // than an empty JSONObject.
        fields.put("showInfoJson", showInfo == null ? null : showInfo.toString());
        fields.put("clickInfoJson", clickInfo == null ? null : clickInfo.toString());
        fields.put("closeInfoJson", closeInfo == null ? null : closeInfo.toString());
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        // Fields absent from the stream fall back to code 0 and null strings, so a stream lacking
        // one of them still reads.
        code = fields.get("code", 0);
        reason = (String) fields.get("reason", null);
        showInfo = toJson((String) fields.get("showInfoJson", null));
        clickInfo = toJson((String) fields.get("clickInfoJson", null));
        closeInfo = toJson((String) fields.get("closeInfoJson", null));
    }

    private static JSONObject toJson(String s) throws IOException {
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            // Malformed JSON surfaces as IOException, one of the two checked exceptions readObject
            // may throw, so deserializing the whole object fails rather than leaving a partly
            // filled bean.
            throw new IOException(e);
        }
    }
}
