package sdk.context.device;

import android.content.Context;

import device.id.DeviceId;

/** The device id for web pages and requests, which {@link DeviceId} gives. */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceId.getDeviceId(context);
    }
}
