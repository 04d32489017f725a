package device.id;

import android.content.Context;

import privacy.api.DeviceIdentifiers;

/** Device ids read for the app's device info. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getAndroidId(Context context) {
        return DeviceIdentifiers.getAndroidId(context);
    }
}
