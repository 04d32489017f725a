package device.id.fake;

import android.content.Context;

import device.id.DeviceId;

/** The stand-in device id used before the privacy policy is agreed, which {@link DeviceId} makes. */
public final class FakeIdGenerator {
    private FakeIdGenerator() {
    }

    public static String getFakeId(Context context) {
        return DeviceId.generateId(context);
    }
}
