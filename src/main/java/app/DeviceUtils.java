package app;

/** Device facts as the download core hands them to the ad SDK. */
public final class DeviceUtils {
    /** The device name without surrounding blanks; "" when there is none. */
    public static String modifyDisplayDataLenth(String name) {
        return name == null ? "" : name.trim();
    }
}
