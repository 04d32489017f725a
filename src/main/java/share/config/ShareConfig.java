package share.config;

public class ShareConfig {
    /**
     * Single shared instance. The enabled field starts true and is publicly mutable.
     */
    public static final ShareConfig instance = new ShareConfig();

    public boolean enabled = true;
}
