/*
 * Wraps the platform Base64 class so that a failure is logged and returns an empty value instead
 * of throwing.
 */
package app.util.codec;

import android.util.Base64;
import android.util.Log;

public class Base64Codec {
    
    /**
     * i is passed through as the Base64 flags. Bad input returns a zero-length array, so callers
     * can't tell a failure from an empty input.
     */
    public static byte[] decode(String s, int i) {
        try {
            return Base64.decode(s, i);
        } catch (Exception ex) {
            Log.e("a", "" + ex.getClass().getSimpleName() + " , message2 : " + ex.getMessage());
        }
        return new byte[0];
    }

    /**
     * Returns an empty string if encoding throws, for example when b is null.
     */
    public static String encode(byte[] b, int flag) {
        try {
            return Base64.encodeToString(b, flag);
        } catch (Exception ex) {
            Log.e("a", "" + ex.getClass().getSimpleName() + " , message5 : " + ex.getMessage());
        }
        return "";
    }

}
