package device.id.io;

import java.io.Closeable;

/** Stream closing of the id stores. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        sdk.base.deviceid.util.IoUtils.closeQuietly(closeable);
    }
}
