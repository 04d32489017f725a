package share.config;

public class ShareConfig {
    /**
     * Single shared instance. The switches below are static, as every caller reads them.
     */
    public static final ShareConfig instance = new ShareConfig();

    /** Whether share runs as a plugin of the plugin center; this app builds it in. */
    public static boolean pluginMode = false;

    public static boolean enabled = true;

    /** A share asks the server for a share code for its link first (unless SHARE_CODE_ENABLE says no). */
    public static boolean shareCodeEnabled = true;

    /** The offline (test environment) build; this app runs the online one. */
    public static boolean isOffLine = false;
}
