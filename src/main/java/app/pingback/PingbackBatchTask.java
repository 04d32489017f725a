/*
 * Saves or sends one pingback on a worker thread. With a store, it hands the pingback to the
 * database executor through a save task whose callback sends via the manager's scheduler callback.
 * Without a store, it sends the pingback directly with that same callback.
 */
package app.pingback;

import java.util.Collections;
import java.util.List;

import org.velreren.android.pingback.Pingback;

import app.pingback.store.DatabaseCallback;
import app.pingback.core.PingbackStore2;
import fingerprint.core.FingerPrintUtils;
import pingback.executor.DatabaseSaveCallbackTask;
import pingback.executor.PingbackExecutors;
import pingback.executor.PingbackStoreCallback;
import app.pingback2.RequestCallback;
import pingback.executor.PingbackTask;

public class PingbackBatchTask extends PingbackTask {

    public final Pingback pingback;
    public final PingbackManagerImpl manager;
    public final PingbackStore2 store;

    public PingbackBatchTask(PingbackManagerImpl manager, Pingback requester, Pingback pb, PingbackStore2 bs) {
        super(requester);
        this.manager = manager;
        this.pingback = pb;
        this.store = bs;
    }

    @Override
    public void run() {
        // Records the pingback in the manager's timer with code 3 before it is saved or sent.
        manager.timer.record(pingback, 3);

        // The list always holds exactly the one pingback, so the branch below is decided by
        // whether a store was given.
        final List<Pingback> pingbacks = Collections.singletonList(pingback);

        final PingbackStore2 bs = store;
        final DatabaseCallback callback = new PingbackStoreCallback() {
            @Override
            public RequestCallback getSendCallback() {
                return manager.scheduler.sendCallback;
            }
        };
        // Without a store the pingbacks are sent directly
        if (bs == null || pingbacks == null || pingbacks.isEmpty()) {
            FingerPrintUtils.sendPingbacks(pingbacks, manager.scheduler.sendCallback);
        } else {
            PingbackExecutors.getDbExecutor().execute(new DatabaseSaveCallbackTask(pingbacks, bs, callback, pingbacks));
        }
    }
}
