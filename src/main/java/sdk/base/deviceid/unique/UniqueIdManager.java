package sdk.base.deviceid.unique;

import android.content.Context;

import device.id.DeviceId;

/** The device's unique id once the privacy policy is agreed: its device id. */
public final class UniqueIdManager {
    private UniqueIdManager() {
    }

    public static String getUniqueId(Context context) {
        return DeviceId.getInstance(context).deviceId;
    }
}
