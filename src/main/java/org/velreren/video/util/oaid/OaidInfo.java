package org.velreren.video.util.oaid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.deviceid.util.DeviceUtils2;

/**
 * The advertising ids (OAID, VAID, AAID) of the device, with the IMEI and app version they were
 * read under. Stored as the JSON that toString gives and that the JSON constructor reads, and
 * passed between processes as a Parcelable.
 */
public class OaidInfo implements Parcelable {
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";
    public String imei = "";
    public String appEnv = "";
    public long timestamp;
    public int initCode;
    public boolean supported;

    public OaidInfo() {
    }

    public OaidInfo(JSONObject json) {
        oaid = json.optString("oaid", "");
        vaid = json.optString("vaid", "");
        aaid = json.optString("aaid", "");
        imei = json.optString("imei", "");
        appEnv = json.optString("appEnv", "");
        timestamp = json.optLong("timestamp", 0L);
        initCode = json.optInt("initCode", 0);
        supported = json.optBoolean("supported", false);
    }

    protected OaidInfo(Parcel in) {
        oaid = in.readString();
        vaid = in.readString();
        aaid = in.readString();
        imei = in.readString();
        appEnv = in.readString();
        timestamp = in.readLong();
        initCode = in.readInt();
        supported = in.readInt() != 0;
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

    public static String getImei(Context context) {
        String imei = DeviceUtils2.getImei(context);
        return imei == null ? "" : imei;
    }

    /** The app version the ids were read under, "" when the package can't be read. */
    public static String readAppEnv(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Takes every field of the other record; a null record changes nothing. */
    public void copyFrom(OaidInfo other) {
        if (other == null) {
            return;
        }
        oaid = other.oaid;
        vaid = other.vaid;
        aaid = other.aaid;
        imei = other.imei;
        appEnv = other.appEnv;
        timestamp = other.timestamp;
        initCode = other.initCode;
        supported = other.supported;
    }

    /** Takes the other record's non-empty ids and its newer details; empty ids keep the known ones. */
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
        if (!TextUtils.isEmpty(other.imei)) {
            imei = other.imei;
        }
        if (!TextUtils.isEmpty(other.appEnv)) {
            appEnv = other.appEnv;
        }
        if (other.timestamp > timestamp) {
            timestamp = other.timestamp;
        }
        if (other.initCode != 0) {
            initCode = other.initCode;
        }
        supported |= other.supported;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oaid);
        dest.writeString(vaid);
        dest.writeString(aaid);
        dest.writeString(imei);
        dest.writeString(appEnv);
        dest.writeLong(timestamp);
        dest.writeInt(initCode);
        dest.writeInt(supported ? 1 : 0);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("oaid", oaid);
            json.put("vaid", vaid);
            json.put("aaid", aaid);
            json.put("imei", imei);
            json.put("appEnv", appEnv);
            json.put("timestamp", timestamp);
            json.put("initCode", initCode);
            json.put("supported", supported);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
