/*
 * Carries the app and device values a push client is configured with, collected through a fluent
 * Builder and then copied into a BasicPushParam by build(). Callers set values on the builder
 * first and call build() last; build() copies whatever the fields hold at that moment. logString()
 * renders a JSON summary for logs that leaves out packageName and signKey and reduces
 * deviceIdentifier to a presence flag.
 */
package com.iqiyi.pushservice;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicPushParam {
    /**
     * Each setter stores its value and returns the same builder so calls can be chained; unset
     * ints stay 0 and unset strings stay null, and build passes them through unchanged.
     */
    public static class Builder {
        public int appId;
        public String appVer;
        public String channel;
        /**
         * The context stays on the builder only; build does not hand it to the new object.
         */
        public Context c;
        public String deviceIdentifier;
        public int osPlatform;
        public String osVersion;
        public String packageName;
        public int platform;
        public String region;
        public String signKey;
        public String ua;

        public Builder(Context context) {
            this.c = context;
        }

        /**
         * The constructor's argument order differs from the field order (packageName third,
         * osPlatform tenth), so a new value must be added at the same position in both the call
         * and the constructor. One builder can produce several objects, each holding the values
         * current at its build call.
         */
        public BasicPushParam build() {
            return new BasicPushParam(this.appId, this.appVer, this.packageName, this.platform, this.signKey, this.channel,
                    this.osVersion, this.region, this.ua, this.osPlatform, this.deviceIdentifier);
        }

        public Builder setAppId(int value) {
            this.appId = value;
            return this;
        }

        public Builder setAppVer(String value) {
            this.appVer = value;
            return this;
        }

        public Builder setChannel(String value) {
            this.channel = value;
            return this;
        }

        public Builder setDeviceIdentifier(String value) {
            this.deviceIdentifier = value;
            return this;
        }

        public Builder setOsPlatform(int value) {
            this.osPlatform = value;
            return this;
        }

        public Builder setOsVersion(String value) {
            this.osVersion = value;
            return this;
        }

        public Builder setPackageName(String value) {
            this.packageName = value;
            return this;
        }

        public Builder setPlatform(int value) {
            this.platform = value;
            return this;
        }

        public Builder setRegion(String value) {
            this.region = value;
            return this;
        }

        public Builder setSignKey(String value) {
            this.signKey = value;
            return this;
        }

        public Builder setUa(String value) {
            this.ua = value;
            return this;
        }
    }

    /**
     * These fields are public and can be reassigned after construction; the getters below return
     * them directly.
     */
    public int appId;
    public String appVer;
    public String channel;
    public String deviceIdentifier;
    public int osPlatform;
    public String osVersion;
    public String packageName;
    public int platform;
    public String region;
    public String signKey;
    public String ua;

    /**
     * Private, so instances are created only through Builder.build.
     */
    private BasicPushParam(int appId, String appVer, String packageName, int platform, String signKey, String channel,
            String osVersion, String region, String ua, int osPlatform, String deviceIdentifier) {
        this.appId = appId;
        this.appVer = appVer;
        this.packageName = packageName;
        this.platform = platform;
        this.signKey = signKey;
        this.channel = channel;
        this.osVersion = osVersion;
        this.region = region;
        this.ua = ua;
        this.osPlatform = osPlatform;
        this.deviceIdentifier = deviceIdentifier;
    }

    public int getAppId() {
        return this.appId;
    }

    public String getAppVer() {
        return this.appVer;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getDeviceIdentifier() {
        return this.deviceIdentifier;
    }

    public int getOsPlatform() {
        return this.osPlatform;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getPlatform() {
        return this.platform;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSignKey() {
        return this.signKey;
    }

    public String getUa() {
        return this.ua;
    }

    /**
     * Builds the summary with org.json, where putting a null string removes the key, so unset
     * strings are missing from the output rather than written as null.
     */
    public String logString() {
        JSONObject param = new JSONObject();
        try {
            param.put("appId", this.appId);
            param.put("appVer", this.appVer);
            param.put("platform", this.platform);
            param.put("channel", this.channel);
            param.put("osVersion", this.osVersion);
            param.put("region", this.region);
            param.put("ua", this.ua);
            param.put("osPlatform", this.osPlatform);
            // Only whether an identifier is present is logged: null or "" gives false, any other
            // value gives true.
            param.put("deviceIdentifier", !TextUtils.isEmpty(this.deviceIdentifier));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }
}
