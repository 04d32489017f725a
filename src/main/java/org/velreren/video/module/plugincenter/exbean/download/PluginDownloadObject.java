/*
 * Describes one plugin download: source and resolved URLs, target path and file name, byte
 * counters, status, error details, a patch flag and optional settings in PluginDownloadConfig.
 * Instances move between processes through Parcel, where the constructor reads fields in the same
 * order writeToParcel writes them, and they can also be Java-serialized. Identity rests on the
 * download URL alone: equals and hashCode use only downloadUrl. So two objects with the same URL
 * but different progress count as equal in sets and maps. toString renders a JSON snapshot and
 * falls back to an empty object if building fails.
 */
package org.velreren.video.module.plugincenter.exbean.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * details plugin download info
 */

public class PluginDownloadObject implements Parcelable, Serializable {

    /**
     * Written with writeSerializable, so any value stored here must be fully serializable;
     * TinyOnlineInstance qualifies.
     */
    public Serializable onlineInstance;

    public String originalUrl;

    public String downloadUrl;

    public String downloadPath;

    public String fileName;

    public PluginDownloadConfig pluginDownloadConfig;

    public long totalSizeBytes = 0l;

    public long downloadedBytes = 0l;

    /**
     * Starts at -1 until some status is assigned.
     */
    public int currentStatus = -1;

    public String errorCode;

    public int reason;

    public boolean isPatch; //true patch download

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so a subclass instance never equals a plain
        // PluginDownloadObject, even with the same URL.
        @SuppressWarnings("unchecked")
        Class<? extends PluginDownloadObject> clazz = (Class<? extends PluginDownloadObject>) obj
                .getClass();
        if (PluginDownloadObject.class == clazz) {
            PluginDownloadObject other = (PluginDownloadObject) obj;
            // TextUtils.equals treats two null URLs as equal, which matches hashCode returning 0
            // for a null URL.
            return TextUtils.equals(this.downloadUrl, other.downloadUrl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result + ((this.downloadUrl != null) ? this.downloadUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            if (onlineInstance != null) {
                json.put("onlineInstance", onlineInstance.toString());
            }
            // JSONObject.put with a null value removes the key, so null strings such as errorCode
            // are left out of the output.
            json.put("originalUrl", originalUrl)
                    .put("downloadUrl", downloadUrl)
                    .put("downloadPath", downloadPath)
                    .put("fileName", fileName);
            if (pluginDownloadConfig != null) {
                json.put("pluginDownloadConfig", pluginDownloadConfig.toJson());
            }
            json.put("totalSizeBytes", totalSizeBytes)
                    .put("downloadedBytes", downloadedBytes)
                    .put("currentStatus", currentStatus)
                    .put("errorCode", errorCode)
                    .put("reason", reason)
                    .put("isPatch", isPatch);
        } catch (JSONException e) {
            // On JSONException the partial object is dropped and "{}" is returned.
            json = new JSONObject();
        }
        return json.toString();
    }

    public static class PluginDownloadConfig implements Serializable {
        public int priority = 0;
        public int maxRetryTimes = -1;
        public boolean needResume = true;
        public boolean allowedInMobile = false;//wifi only by default
        public boolean supportJumpQueue = false;
        public boolean isManual = false;
        public boolean needVerify = false;

        public JSONObject toJson() {
            JSONObject json;
            try {
                json = new JSONObject()
                        .put("priority", priority)
                        .put("maxRetryTimes", maxRetryTimes)
                        .put("needResume", needResume)
                        .put("allowedInMobile", allowedInMobile)
                        .put("supportJumpQueue", supportJumpQueue)
                        .put("isManual", isManual)
                        .put("needVerify", needVerify)
                        .put("verifyWay", 0);

            } catch (JSONException e) {
                json = new JSONObject();
            }
            return json;
        }

        @Override
        public String toString() {
            return toJson().toString();
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. A field added here must be read at the same position in
        // the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeSerializable(this.onlineInstance);
        dest.writeString(this.originalUrl);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.downloadPath);
        dest.writeString(this.fileName);
        dest.writeSerializable(this.pluginDownloadConfig);
        dest.writeLong(this.totalSizeBytes);
        dest.writeLong(this.downloadedBytes);
        dest.writeInt(this.currentStatus);
        dest.writeString(this.errorCode);
        dest.writeInt(this.reason);
        dest.writeInt(this.isPatch ? 1 : 0);
    }

    public PluginDownloadObject() {
    }

    public PluginDownloadObject(Parcel in) {
        this.onlineInstance = (Serializable) in.readSerializable();
        this.originalUrl = in.readString();
        this.downloadUrl = in.readString();
        this.downloadPath = in.readString();
        this.fileName = in.readString();
        // The cast throws ClassCastException if the parcel holds a different Serializable at this
        // position.
        this.pluginDownloadConfig = (PluginDownloadConfig) in.readSerializable();
        this.totalSizeBytes = in.readLong();
        this.downloadedBytes = in.readLong();
        this.currentStatus = in.readInt();
        this.errorCode = in.readString();
        this.reason = in.readInt();
        // Any positive int reads as true; writeToParcel only ever writes 1 or 0.
        this.isPatch = in.readInt() > 0;
    }

    public static final Creator<PluginDownloadObject> CREATOR = new Creator<PluginDownloadObject>() {
        @Override
        public PluginDownloadObject createFromParcel(Parcel source) {
            return new PluginDownloadObject(source);
        }

        @Override
        public PluginDownloadObject[] newArray(int size) {
            return new PluginDownloadObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A small plugin record that implements both Parcelable and Serializable, so it can sit in
     * onlineInstance and be written by writeSerializable.
     */
    public static class TinyOnlineInstance implements Parcelable, Serializable {

        public String pluginId;
        public String pluginPkg;
        public String pluginVer;
        public String pluginGrayVer;
        public long size;

        /**
         * Reads the four strings, then size, in the order writeToParcel writes them.
         */
        public TinyOnlineInstance(Parcel in) {
            pluginId = in.readString();
            pluginPkg = in.readString();
            pluginVer = in.readString();
            pluginGrayVer = in.readString();
            size = in.readLong();
        }

        /**
         * The JSON omits size even though the parcel carries it; null strings are dropped by put.
         */
        public String toString() {
            JSONObject json = null;
            try {
                json = new JSONObject()
                        .put("pluginId", pluginId)
                        .put("pluginPkg", pluginPkg)
                        .put("pluginVer", pluginVer)
                        .put("pluginGrayVer", pluginGrayVer);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            return json.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pluginId);
            dest.writeString(pluginPkg);
            dest.writeString(pluginVer);
            dest.writeString(pluginGrayVer);
            dest.writeLong(size);
        }

        public static final Creator<TinyOnlineInstance> CREATOR = new Creator<TinyOnlineInstance>() {
            @Override
            public TinyOnlineInstance createFromParcel(Parcel source) {
                return new TinyOnlineInstance(source);
            }

            @Override
            public TinyOnlineInstance[] newArray(int size) {
                return new TinyOnlineInstance[size];
            }
        };
    }
}
