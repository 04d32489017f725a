/*
 * Saves a batch of pingbacks to the given store on the current thread, then hands a separate
 * pending list to the send callback taken from the database callback, and logs the count the store
 * reported.
 */
package pingback.executor;

import app.pingback.log.Logger2;
import app.pingback.store.DatabaseCallback;
import app.pingback.core.PingbackStore2;
import fingerprint.core.FingerPrintUtils;

import java.util.List;

import org.velreren.android.pingback.Pingback;

public class DatabaseSaveCallbackTask extends PingbackTask {
    public final PingbackStore2 store;
    public final DatabaseCallback callback;
    public final List pending;

    public DatabaseSaveCallbackTask(List<Pingback> pingbacks, PingbackStore2 store, DatabaseCallback callback, List pending) {
        super(pingbacks);
        this.store = store;
        this.callback = callback;
        this.pending = pending;
    }

    @Override
    public void run() {
        // The saved count only feeds the log line; zero or positive, a non-null callback still
        // receives the pending list.
        int numSaved = store.save(pingbacks);
        if (numSaved <= 0 && callback != null) {
            FingerPrintUtils.sendPingbacks(pending, ((PingbackStoreCallback)callback).getSendCallback());
        } else {
            if (callback != null) {
                FingerPrintUtils.sendPingbacks(pending, ((PingbackStoreCallback)callback).getSendCallback());
            }
        }
        Logger2.verbose("PingbackManager.PingbackExecutorUtil",
                "[databaseExecutor] Saved pingback count ", String.valueOf(numSaved));
    }
}
