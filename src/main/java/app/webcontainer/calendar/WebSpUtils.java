/*
 * Stores the current wall-clock time in milliseconds under CURRENT_TIME in the webview_sp
 * preference file.
 */
package app.webcontainer.calendar;

import android.content.Context;

import fingerprint.core.FingerPrintUtils;

public class WebSpUtils {
    public static void saveCurrentTime(Context context) {
        FingerPrintUtils.putLongPrefWithFile(context, "CURRENT_TIME", System.currentTimeMillis(), "webview_sp");
    }
}
