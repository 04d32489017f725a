/*
 * Declares one shared, replaceable record for each piece of device data the privacy layer tracks.
 * Each record takes a name, a permission string (empty where none is given), a boolean, a group
 * number from 1 to 4 and a default value of its type. The boolean is true for the index variants,
 * the hardware address and the two installed lists. Defaults are "" for most identifiers and 0 for
 * the network type.
 */
package privacy.api;

import java.util.ArrayList;

import privacy.api.record.ApplicationInfoRecord;
import privacy.api.record.ClipDataRecord;
import privacy.api.record.ClipDescriptionRecord;
import privacy.api.record.IntRecord;
import privacy.api.record.PackageInfoRecord;
import privacy.api.record.StringRecord;

/**
 * Fields are volatile, so a record swapped in on one thread is seen by readers on others.
 */
public class PrivacyFields {
    public static volatile StringRecord deviceIdInfo = new StringRecord("deviceId", "android.permission.READ_PHONE_STATE", false, 1, "");
    public static volatile StringRecord deviceIdIndexInfo = new StringRecord("deviceIdIndex", "android.permission.READ_PHONE_STATE", true, 1, "");
    public static volatile StringRecord subscriberIdInfo = new StringRecord("subscriberId", "android.permission.READ_PHONE_STATE", false, 1, "");
    public static volatile StringRecord subscriberIdIndexInfo = new StringRecord("subscriberIdIndex", "android.permission.READ_PHONE_STATE", true, 1, "");
    /**
     * No permission string is given for the hardware address, unlike the other group 1 records.
     */
    public static volatile StringRecord hardwareAddressInfo = new StringRecord("hardwareAddress", "", true, 1, "");
    /**
     * The only string record with a non-empty default, which matches the first entry of
     * PrivacyApi.placeholderMacs.
     */
    public static volatile StringRecord wifiMacAddressInfo = new StringRecord("wifiMacAddress", "android.permission.ACCESS_WIFI_STATE", false, 2, "02:00:00:00:00:00");
    public static volatile StringRecord imeiInfo = new StringRecord("imei", "android.permission.READ_PHONE_STATE", false, 2, "");
    public static volatile StringRecord imeiIndexInfo = new StringRecord("imeiIndex", "android.permission.READ_PHONE_STATE", true, 2, "");
    public static volatile StringRecord deviceSoftwareVersionInfo = new StringRecord("deviceSoftwareVersion", "android.permission.READ_PHONE_STATE", false, 2, "");
    public static volatile StringRecord line1NumberInfo = new StringRecord("line1Number", "android.permission.READ_PHONE_STATE", false, 2, "");
    public static volatile StringRecord meidInfo = new StringRecord("meid", "android.permission.READ_PHONE_STATE", false, 2, "");
    public static volatile StringRecord meidIndexInfo = new StringRecord("meidIndex", "android.permission.READ_PHONE_STATE", true, 2, "");
    public static volatile StringRecord simSerialNumberInfo = new StringRecord("simSerialNumber", "android.permission.READ_PHONE_STATE", false, 2, "");
    public static volatile StringRecord voiceMailNumberInfo = new StringRecord("voiceMailNumber", "android.permission.READ_PHONE_STATE", false, 2, "");
    public static volatile StringRecord androidIdInfo = new StringRecord("androidId", "", false, 2, "");
    /**
     * Clipboard records default to null rather than to an empty value.
     */
    public static volatile ClipDataRecord primaryClipInfo = new ClipDataRecord("primaryClip", "", false, 3, null);
    public static volatile ClipDescriptionRecord primaryClipDescriptionInfo = new ClipDescriptionRecord("primaryClipDescription", "", false, 3, null);
    /**
     * Each list record gets its own new ArrayList as its default.
     */
    public static volatile PackageInfoRecord installedPackagesInfo = new PackageInfoRecord("installedPackages", "", true, 3, new ArrayList<>());
    public static volatile ApplicationInfoRecord installedApplicationsInfo = new ApplicationInfoRecord("installedApplications", "", true, 3, new ArrayList<>());
    public static volatile StringRecord ssidInfo = new StringRecord("ssid", "", false, 4, "");
    public static volatile StringRecord bssidInfo = new StringRecord("bssid", "", false, 4, "");
    /**
     * Defaults to 0, the same value PrivacyApi.getNetType returns when the read is not allowed.
     */
    public static volatile IntRecord networkTypeInfo = new IntRecord("networkType", "android.permission.READ_PHONE_STATE", false, 4, 0);
}
