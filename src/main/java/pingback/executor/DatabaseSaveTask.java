/*
 * Stores one pingback, wrapped as a one-element list, then releases it once the store call
 * returns, and logs the saved count.
 */
package pingback.executor;

import app.pingback.log.Logger2;
import app.pingback.core.PingbackStore2;

import org.velreren.android.pingback.Pingback;

public class DatabaseSaveTask extends PingbackTask {

    public final PingbackStore2 store;

    public DatabaseSaveTask(Pingback pingback, PingbackStore2 store) {
        super(pingback);
        this.store = store;
    }

    @Override
    public void run() {
        int numSaved = store.save(pingbacks);
        // Each pingback is released only after save has returned, whatever count it reported.
        for (Pingback p : pingbacks) {
            p.release();
        }
        Logger2.verbose("PingbackManager.PingbackExecutorUtil",
                "[databaseExecutor] Saved pingback count ", String.valueOf(numSaved));
    }
}
