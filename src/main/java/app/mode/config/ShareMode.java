package app.mode.config;

/**
 * Which share flow runs: the old one (false) builds each platform's link itself and shares a
 * mini program whenever the bean carries a mini program path; the new one leaves the link as
 * given and shares a mini program only for type 5.
 */
public final class ShareMode {
    public static boolean newVersion;

    private ShareMode() {
    }
}
