package base.app.module.bridge.communication.host;

/**
 * Binds a module process to the host process's module service. The app runs its modules in the
 * host process, so the host is reached directly and the bind succeeds at once.
 */
public class HostServiceBinder {
    /** How many times a failed bind is tried again. */
    public static int bindServiceRetryTime;

    public volatile boolean bound;

    public void bindService(BindServiceCallBack callBack) {
        bound = true;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public interface BindServiceCallBack {
        void onSuccess();
    }

    public static class Holder {
        public static final HostServiceBinder instance = new HostServiceBinder();
    }
}
