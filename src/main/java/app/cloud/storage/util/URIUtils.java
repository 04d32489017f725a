package app.cloud.storage.util;

import android.net.Uri;

/**
 * URL text helpers of the cloud storage client.
 */
public final class URIUtils {
    private URIUtils() {
    }

    /** Percent-encodes a query key or value (UTF-8). */
    public static String encode(String text) {
        return Uri.encode(text);
    }
}
