package app.log2;

import android.util.Log;

import com.velreren.xlog.QyXlog;

import log.core.DebugLog2;

public final class LogUtil2
{
    // Returns Log.e's result, or -1 when logcat output is off or msg is null.
    public static int logError(final String msg) {
        // The buffer and xlog record every call, even when logcat output is off or msg is null.
        DebugLog2.smallBuffer.append("PaoPao", "E", msg);
        QyXlog.e("PPLog", "PaoPao", msg);
        if (!DebugLog2.enabled || msg == null) {
            return -1;
        }
        return Log.e("PaoPao", msg);
    }
}
