package app.passport.bridge.zalvofen.config;

/**
 * Whether signing in through the partner app (the zalvofen account link) is switched on; the
 * passport module's enableZalvofen turns it on for the process.
 */
public final class ZalvofenConfig {
    public static boolean enabled;

    private ZalvofenConfig() {
    }
}
