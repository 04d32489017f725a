package app.crash;

/**
 * The crash and quality reporter's configuration: the host app's identity that every report
 * carries (platform, product, keys, ids, version). A field left null makes the report fall back
 * to what the device and package give.
 */
public final class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();

    /** The host's identity, as the host hands it to the reporter. */
    public final HostInfo handler = new HostInfo();

    private CrashConfig() {
    }

    public static CrashConfig getInstance() {
        return INSTANCE;
    }

    public static final class HostInfo {
        public String platform;
        public String product;
        public String productVariant;
        public String publishUser;
        public String mainKey;
        public String model;
        public String arch;
        public String version;
        public String userId;
        public String qyId;
        public String aqyId;
        public String qyIdV2;
        public String appId;
        public String grayKey;
        public String apiGrayKey;
        /** Reports go to the international endpoints when set. */
        public boolean isInternational;
    }
}
