package org.velreren.context.mode;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The app's area setting: the area (its code, such as "cn" or "tw") and the language mode ("cn",
 * "tw", "hk"). AreaConfig keeps it as JSON under the "area_mode" preference and hands it to other
 * processes through QyContextProvider.
 */
public class AreaMode implements Serializable {

    public final AreaInfo areaInfo;
    public final String languageMode;

    /** Reads {"area": {"code": ...}, "language": ...}; missing parts stay at the Builder's values. */
    public AreaMode(JSONObject json) {
        this(new Builder()
                .areaCode(json.optJSONObject("area") != null ? json.optJSONObject("area").optString("code", "cn") : "cn")
                .languageMode(json.optString("language", "cn")), null);
    }

    /** The second argument is unused; it keeps the form the callers build the default with. */
    public AreaMode(Builder builder, Object unused) {
        this.areaInfo = new AreaInfo(builder.areaCode);
        this.languageMode = builder.languageMode;
    }

    public static class AreaInfo implements Serializable {
        public final String code;

        public AreaInfo(String code) {
            this.code = code;
        }
    }

    /** Mainland China, simplified Chinese, unless set otherwise. */
    public static class Builder {
        String areaCode = "cn";
        String languageMode = "cn";

        public Builder areaCode(String code) {
            this.areaCode = code;
            return this;
        }

        public Builder languageMode(String mode) {
            this.languageMode = mode;
            return this;
        }
    }
}
