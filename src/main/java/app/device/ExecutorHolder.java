package app.device;

import java.util.concurrent.ExecutorService;

/** The background thread of the device id lookups, shared with the device id code. */
public final class ExecutorHolder {
    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        return sdk.base.deviceid.util.ExecutorHolder.getExecutor();
    }
}
