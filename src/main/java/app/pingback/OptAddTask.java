package app.pingback;

import org.velreren.android.pingback.Pingback;

import app.pingback.core.PingbackStore2;
import fingerprint.core.FingerPrintUtils;
import pingback.executor.PingbackTask;

/**
 * The add job of a pingback whose type the cloud's storagePrefer list names: after the
 * interceptors and the common parameters it is stored rather than sent at once, so the
 * scheduler's sweeps of the store deliver it and a killed process does not lose it.
 */
public class OptAddTask extends PingbackTask {
    public final Pingback pingback;
    public final PingbackManagerImpl manager;

    public OptAddTask(PingbackManagerImpl manager, Pingback base, Pingback pb) {
        super(base);
        this.manager = manager;
        this.pingback = pb;
    }

    @Override
    public void run() {
        if (!PingbackManagerImpl.passInterceptors(manager, pingback)) {
            pingback.release();
            return;
        }
        pingback.id = -1;
        pingback.applyCommonParams();
        pingback.putIfAbsent("pbv", "");
        // Excluded pingbacks go to the backup store, as on the offline path of PingbackSendTask.
        PingbackStore2 store = FingerPrintUtils.isExcludedPingback(pingback) ? manager.backupStore : manager.store;
        if (store != null) {
            store.save(pingback);
        }
        pingback.release();
    }
}
