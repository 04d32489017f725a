package device.fingerprint.core.collect.server;

import java.util.ArrayList;

/** What the device fingerprint collects for the server. */
public final class FingerprintData {
    private FingerprintData() {
    }

    /** A list of collected names, such as installed package names. */
    public static class FingerprintList extends ArrayList<String> {
    }
}
