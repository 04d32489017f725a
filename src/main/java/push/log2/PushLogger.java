/*
 * Writes debug and error lines under the single log tag "PushSDK", with the caller's tag in
 * brackets and the varargs joined in order, skipping null entries. Nothing is logged when the tag
 * is empty or "null" in any case, or when the varargs array itself is null.
 */
package push.log2;

import android.util.Log;

import app.push.PushStringUtils;

public class PushLogger {

  public static void logDebug(String tag, Object... msgs) {
    if (!PushStringUtils.isNullOrEmpty(tag) && msgs != null) {
      Log.d("PushSDK", "[" + tag + "] " + joinMessages(msgs));
    }
  }

  public static void logError(String tag, Object... msgs) {
    if (!PushStringUtils.isNullOrEmpty(tag) && msgs != null) {
      Log.e("PushSDK", "[" + tag + "] " + joinMessages(msgs));
    }
  }

  public static String joinMessages(Object... msgs) {
    StringBuilder builder = new StringBuilder(100);
    for (Object msg : msgs) {
      if (msg != null) {
        builder.append(String.valueOf(msg));
      }
    }
    return builder.toString();
  }

}
