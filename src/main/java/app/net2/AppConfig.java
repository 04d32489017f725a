package app.net2;

/**
 * The network stack's process-wide settings that its request records read: the user agent of its
 * requests and the prefix of their trace and session ids (none while null).
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();

    public final Settings settings = new Settings();
    public String idPrefix;

    public static final class Settings {
        /** The platform's default HTTP user agent. */
        public String userAgent = System.getProperty("http.agent");
    }
}
