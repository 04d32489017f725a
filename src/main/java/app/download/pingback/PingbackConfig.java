package app.download.pingback;

/** Which downloads report their QoS pingback. */
public final class PingbackConfig {
    private PingbackConfig() {
    }

    /** Only business types of 1000 and above report. */
    public static boolean isQosEnabled(int bizType) {
        return bizType >= 1000;
    }
}
