package privacy.api;

import android.content.Context;

/** The raw position readers behind the privacy checks. */
public final class LocationApi {
    private LocationApi() {
    }

    public static String getPhGps(Context context) {
        return DeviceIdentifiers.getSystemLocation(context);
    }

    public static String getPhBdGps(Context context) {
        return DeviceIdentifiers.getBiLocation(context);
    }
}
