package sdk.base.deviceid.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of the id texts, and its alphabet, whose first 16 characters serve as check digits. */
public final class Base64Util {
    public static final char[] CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private Base64Util() {
    }

    public static String encode(String text) {
        return Base64.encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
