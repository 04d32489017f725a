package core.codec;

import android.util.Base64;

/** Base64 of the stored device id secrets. */
public final class Base64Util {
    private Base64Util() {
    }

    /** The bytes of a Base64 text; an empty array for null or malformed text. */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
