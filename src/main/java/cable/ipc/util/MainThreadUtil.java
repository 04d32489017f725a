package cable.ipc.util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, and whether the caller runs on the main thread. */
public final class MainThreadUtil {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
