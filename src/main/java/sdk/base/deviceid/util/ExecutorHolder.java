package sdk.base.deviceid.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread of the device id work. */
public final class ExecutorHolder {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DeviceId");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
