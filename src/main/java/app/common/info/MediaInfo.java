package app.common.info;

/**
 * Read-only view of one media entry: name, count, and enabled and visible flags.
 */
public interface MediaInfo {
    int getCount();

    String getName();

    boolean isEnabled();

    boolean isVisible();

    /** The installed app's version code. */
    int versionCode();

    /** Device memory, in gigabytes, above which the device counts as large. */
    int getDeviceMemory();
}
