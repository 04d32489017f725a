/*
 * Prepares one pingback for sending and then routes it. Interceptors may drop it, common params
 * and a pbv default are applied, a debug schema may rewrite its URL, and an observer sees the
 * final URL and params when logging is on. When offline, an excluded pingback is saved to the
 * backup store and any other to the main store, then it is released. When online, a
 * PingbackBatchTask goes to a worker thread with the matching store.
 */
package app.pingback;

import android.content.Context;

import java.util.Collections;

import org.velreren.android.pingback.Pingback;

import app.pingback.log.Logger2;
import app.pingback.core.PingbackStore2;
import app.schema.Schema;
import app.schema.SchemaManager;
import fingerprint.core.FingerPrintUtils;
import pingback.executor.PingbackTask;
import pingback.network.NetworkTypeUtils;

public class PingbackDispatchTask extends PingbackTask {
    public final Pingback pingback;
    public final PingbackManagerImpl manager;

    public PingbackDispatchTask(PingbackManagerImpl manager, Pingback base, Pingback pb) {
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

        Schema schema = null;
        SchemaManager sm = manager.config.storage;
        // The schema is used only in debug mode and only when the manager has a schema storage.
        if (sm != null && SchemaManager.debugMode) {
            schema = sm.schema;
        }

        pingback.putIfAbsent("pbv", "");
        if (schema != null) {
            PingbackManagerImpl.replaceUrl(manager, pingback, schema);
        }

        if (Logger2.isEnabled()) {
            PingbackFilter filter = pingback.observer;
            if (filter != null) {
                String text = pingback.getUrl();
                pingback.ensureParams();
                // The observer gets a read-only view of the params, taken after ensureParams has
                // been called.
                filter.filter(text, Collections.unmodifiableMap(pingback.params));
            }
        }

        Context context = manager.config.context;
        if (context != null && !NetworkTypeUtils.isNetworkAvailable(context)) {
            if (Logger2.isEnabled())
                Logger2.verbose("PingbackManager.PingbackManagerTag", "No network, save ", pingback);
            if (FingerPrintUtils.isExcludedPingback(pingback)) {
                PingbackStore2 bs = manager.backupStore;
                // Excluded pingbacks with no backup store are dropped here but still released
                // below.
                if (bs != null) {
                    bs.save(pingback);
                }
            } else {
                manager.store.save(pingback);
            }
            pingback.release();
            return;
        }

        if (FingerPrintUtils.isExcludedPingback(pingback)) {
            // The pingback is passed as both the task's base and its payload.
            final PingbackBatchTask task = new PingbackBatchTask(manager, pingback, pingback, manager.backupStore);
            FingerPrintUtils.runOnWorkerThread(task);
        } else {
            final PingbackBatchTask task = new PingbackBatchTask(manager, pingback, pingback, manager.store);
            FingerPrintUtils.runOnWorkerThread(task);
        }
    }
}
