/*
 * Stand-in for the maker's persistent log SDK (xlog), which no registry serves. Its error lines
 * go to the device log under the SDK tag, the module named in the message.
 */
package com.velreren.xlog;

import android.util.Log;

public final class QyXlog {
    private QyXlog() {
    }

    public static void e(String tag, String module, String msg) {
        Log.e(tag, "[" + module + "] " + msg);
    }
}
