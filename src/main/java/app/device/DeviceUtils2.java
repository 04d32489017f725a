package app.device;

import android.os.Build;

/** Whether the device is one whose maker's open device id service the OAID code can bind. */
public final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    /** True on Huawei and Honor devices, which offer the open device id service. */
    public static boolean isSupported() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(maker) || "HONOR".equalsIgnoreCase(maker);
    }

    /**
     * True where apps may not read the IMEI (Android 10 on), so a cached empty OAID can't be tied
     * to this device's IMEI.
     */
    public static boolean isImeiCheckDisabled() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
