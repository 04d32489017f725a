/*
 * Substring and replace helpers that check their arguments first and return fallback values
 * instead of throwing.
 */
package app.util.codec;

import android.util.Log;

public class StringUtils {

    public static String substringFrom(String inputString, int beginIndex) {
        // The index may equal the length. For example, ("abc", 3) gives "" from substring itself,
        // while ("abc", 4), a null input and negative indexes give "" from this check.
        if ((inputString == null) || (inputString.length() < beginIndex) || beginIndex < 0) {
            return "";
        }
        
        String result = "";
        try {
            result = inputString.substring(beginIndex);
        } catch (Exception ex) {
            Log.e("b", "substring exception: " + ex.getMessage());
        }
        return result;
    }

    public static String substringBetween(String inputString, int beginIndex, int endIndex) {
        // The range is half-open. For example, ("hello", 1, 3) gives "el", while an end before the
        // begin index or past the length gives "".
        if ((inputString == null) || beginIndex < 0 || endIndex > inputString.length() || endIndex < beginIndex) {
            return "";
        }
        
        String result = "";
        try {
            result = inputString.substring(beginIndex, endIndex);
        } catch (Exception ex) {
            Log.e("b", "substring: " + ex.getMessage());
        }
        return result;
    }

    public static String replaceSafe(String inputString, CharSequence cs1, CharSequence cs2) {
        // If any argument is null, the input comes back unchanged, and a null input returns null
        // rather than "".
        if ((inputString == null) || (cs1 == null) || (cs2 == null)) {
            return inputString;
        }
        
        try {
            inputString = inputString.replace(cs1, cs2);
        } catch (Exception ex) {
            Log.e("b", "replace: " + ex.getMessage());
        }
        return inputString;
    }

}
