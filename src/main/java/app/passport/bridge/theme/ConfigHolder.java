package app.passport.bridge.theme;

/**
 * Holds the colours the sign-in screens use.
 */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public final ThemeColors themeColors = DeviceColors.current;

    private ConfigHolder() {
    }

    /** The colours in use. */
    public static final class DeviceColors {
        public static ThemeColors current = new ThemeColors();

        private DeviceColors() {
        }
    }
}
