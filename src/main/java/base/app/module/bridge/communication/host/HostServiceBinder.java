package base.app.module.bridge.communication.host;

/**
 * Joins a process to the host process's modules. The app runs its modules in one process (see
 * BaseCommunication), so the host is this process and the bind succeeds at once.
 */
public class HostServiceBinder {
    public interface BindServiceCallBack {
        void onSuccess();
    }

    public static class Holder {
        public static final HostServiceBinder instance = new HostServiceBinder();
    }

    /** How often a failed bind is tried again. */
    public static int bindServiceRetryTime;

    public boolean bound;

    public void bindService(BindServiceCallBack callBack) {
        bound = true;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
