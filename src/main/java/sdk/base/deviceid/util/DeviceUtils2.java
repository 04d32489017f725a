package sdk.base.deviceid.util;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

import privacy.api.DeviceIdentifiers;

/** The hardware ids that go into the device id; "" where the system gives none. */
public final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    public static String getAndroidId(Context context) {
        return DeviceIdentifiers.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return DeviceIdentifiers.getImei(context);
    }

    public static String getMacAddress(Context context) {
        return DeviceIdentifiers.getWifiMacAddress(context);
    }

    @SuppressWarnings("deprecation")
    public static String getSerial(Context context) {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The id of a third-party push SDK; none is used, so "". */
    public static String getCuid() {
        return "";
    }

    public static String getUuid() {
        return UUID.randomUUID().toString();
    }
}
