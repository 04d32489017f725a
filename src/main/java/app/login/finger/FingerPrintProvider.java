package app.login.finger;

import app.passport.bridge.PassportManager;

/**
 * The device fingerprint (dfp) the passport requests carry.
 */
public final class FingerPrintProvider {

    private FingerPrintProvider() {
    }

    public static String getFingerPrint() {
        return PassportManager.getFingerprint();
    }
}
