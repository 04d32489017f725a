package org.velreren.video.util.oaid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's advertising ids (OAID, VAID, AAID) as the MDID SDK or the OAID service reported
 * them, with when and in which app build they were read. toString gives the JSON that the
 * JSONObject constructor reads back.
 */
public class OaidInfo implements Parcelable {
    public String oaid;
    public String vaid;
    public String aaid;
    public String appEnv;
    public String imei;
    public long timestamp;
    public boolean supported;
    public int initCode;

    public OaidInfo() {
    }

    public OaidInfo(JSONObject json) {
        oaid = json.optString("oaid");
        vaid = json.optString("vaid");
        aaid = json.optString("aaid");
        appEnv = json.optString("appEnv");
        imei = json.optString("imei");
        timestamp = json.optLong("timestamp");
        supported = json.optBoolean("supported");
        initCode = json.optInt("initCode");
    }

    protected OaidInfo(Parcel in) {
        oaid = in.readString();
        vaid = in.readString();
        aaid = in.readString();
        appEnv = in.readString();
        imei = in.readString();
        timestamp = in.readLong();
        supported = in.readInt() != 0;
        initCode = in.readInt();
    }

    /** The app's package and version, so a record can be told apart after an update. */
    public static String readAppEnv(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "_" + info.versionName + "_" + info.versionCode;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }

    /** The device id, or "" where the permission is missing or the platform hides it. */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager == null ? null : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** Takes every id and setting that other has, keeping this record's values where other has none. */
    public void mergeFrom(OaidInfo other) {
        if (other == null) {
            return;
        }
        if (!TextUtils.isEmpty(other.oaid)) {
            oaid = other.oaid;
        }
        if (!TextUtils.isEmpty(other.vaid)) {
            vaid = other.vaid;
        }
        if (!TextUtils.isEmpty(other.aaid)) {
            aaid = other.aaid;
        }
        if (!TextUtils.isEmpty(other.appEnv)) {
            appEnv = other.appEnv;
        }
        if (!TextUtils.isEmpty(other.imei)) {
            imei = other.imei;
        }
        if (other.timestamp > 0) {
            timestamp = other.timestamp;
        }
        if (other.supported) {
            supported = true;
        }
        if (other.initCode != 0) {
            initCode = other.initCode;
        }
    }

    /** Becomes a copy of other; a null other leaves this record as it is. */
    public void copyFrom(OaidInfo other) {
        if (other == null) {
            return;
        }
        oaid = other.oaid;
        vaid = other.vaid;
        aaid = other.aaid;
        appEnv = other.appEnv;
        imei = other.imei;
        timestamp = other.timestamp;
        supported = other.supported;
        initCode = other.initCode;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("oaid", oaid == null ? "" : oaid);
            json.put("vaid", vaid == null ? "" : vaid);
            json.put("aaid", aaid == null ? "" : aaid);
            json.put("appEnv", appEnv == null ? "" : appEnv);
            json.put("imei", imei == null ? "" : imei);
            json.put("timestamp", timestamp);
            json.put("supported", supported);
            json.put("initCode", initCode);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oaid);
        dest.writeString(vaid);
        dest.writeString(aaid);
        dest.writeString(appEnv);
        dest.writeString(imei);
        dest.writeLong(timestamp);
        dest.writeInt(supported ? 1 : 0);
        dest.writeInt(initCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OaidInfo> CREATOR = new Creator<OaidInfo>() {
        @Override
        public OaidInfo createFromParcel(Parcel in) {
            return new OaidInfo(in);
        }

        @Override
        public OaidInfo[] newArray(int size) {
            return new OaidInfo[size];
        }
    };
}
