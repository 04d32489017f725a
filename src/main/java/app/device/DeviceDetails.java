package app.device;

import android.os.Build;

/** The device's model and the HTTP user agent, as sent in request parameters and headers. */
public final class DeviceDetails {

    private DeviceDetails() {
    }

    /** The model name, "" when the system has none. */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getDeviceName() {
        return getModel();
    }

    /** The "ua" request parameter: the model name. */
    public static String getDeviceInfo() {
        return getModel();
    }

    /** The "ua_model" request parameter: maker and model. */
    public static String getDeviceInfoAlt() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return maker + "-" + getModel();
    }

    /** The system's HTTP user agent. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + getModel() + ")";
        }
        return agent;
    }

    public static String getDefaultUserAgent() {
        return getUserAgent();
    }

    public static String getUa() {
        return getUserAgent();
    }

    public static String getDeviceUa() {
        return getUserAgent();
    }
}
