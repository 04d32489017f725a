/*
 * Static string helpers for the push code. The empty check treats null, "" and the word "null" in
 * any letter case as empty. URL decoding maps such values to "", and the fallbacks cover an empty
 * string or an int of -1.
 */
package app.push;

import java.net.URLDecoder;
import java.text.DecimalFormat;

public class PushStringUtils {

  private static DecimalFormat decimalFormat = new DecimalFormat("#0.0");

  public static String decodeUrl(String url) {
    // URLDecoder.decode without a charset uses the platform default encoding.
    return isNullOrEmpty(url) ? "" : URLDecoder.decode(url);
  }

  public static boolean isNullOrEmpty(String str) {
    return str == null || "".equals(str) || "null".equals(str)
        || (str.length() == 4 && str.toLowerCase().equals("null"));
  }

  public static String orDefault(String str, String defaultValue) {
    return str == null || "".equals(str) ? defaultValue : str;
  }

  public static String intOrDefault(int i, String defaultValue) {
    return i == -1 ? defaultValue : String.valueOf(i);
  }

}
