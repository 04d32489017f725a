package fingerprint.utils;

import android.content.Context;

import fingerprint.storage.FingerprintReader;

/** Brings the in-memory device fingerprint up to date with what is stored, before a request. */
public final class FingerprintReporter {
    private FingerprintReporter() {
    }

    /** Reloads the stored fingerprint (preferences, then the file) into memory; a failure is ignored. */
    public static void refresh(Context context) {
        if (context == null) {
            return;
        }
        FingerprintReader reader = new FingerprintReader(context);
        try {
            if (reader.getFingerprintFromPrefs(false) == null) {
                reader.readFingerprintFromFile(false);
            }
        } catch (Exception e) {
            // nothing stored, or unreadable: the next request fetches a new fingerprint
        }
    }
}
