/*
 * Contract for a named source of device identifiers and a device-info map, each derived from a
 * Context.
 */
package app.net3;

import android.content.Context;

import java.util.Map;

public interface DeviceIdProvider {
    String getName();

    String getUdid(Context context);

    String getOaid(Context context);

    String getDeviceId(Context context);

    Map<String, String> getDeviceInfo(Context context);
}
