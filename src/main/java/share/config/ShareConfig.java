package share.config;

public class ShareConfig {
    /**
     * Single shared instance. The enabled field starts true and is publicly mutable.
     */
    public static final ShareConfig instance = new ShareConfig();

    /** Whether share runs as a plugin of the plugin center; this app builds it in. */
    public static boolean pluginMode = false;

    public boolean enabled = true;
}
