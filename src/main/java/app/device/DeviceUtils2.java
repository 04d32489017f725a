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
}
