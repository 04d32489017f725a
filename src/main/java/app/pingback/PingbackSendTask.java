/*
 * Runs the same preparation and offline handling as PingbackDispatchTask for one pingback. When a
 * network is available, it hands the pingback to the manager's scheduler dispatch with arguments 3
 * and 0 instead of creating a batch task. Interceptor rejection and offline saving both end with
 * release, so the pingback is not used after those returns.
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

public class PingbackSendTask extends PingbackTask {
    public final Pingback pingback;
    public final PingbackManagerImpl manager;

    public PingbackSendTask(PingbackManagerImpl manager, Pingback base, Pingback pb) {
        super(base);
        this.manager = manager;
        this.pingback = pb;
    }

    @Override
    public void run() {
        // A pingback rejected by the interceptors is released without being stored or sent.
        if (!PingbackManagerImpl.passInterceptors(manager, pingback)) {
            pingback.release();
            return;
        }

        pingback.id = -1;
        pingback.applyCommonParams();

        Schema schema = null;
        SchemaManager sm = manager.config.storage;
        if (sm != null && SchemaManager.debugMode) {
            schema = sm.schema;
        }

        // putIfAbsent leaves an existing pbv value untouched; only a missing key gets the empty
        // default.
        pingback.putIfAbsent("pbv", "");
        if (schema != null) {
            PingbackManagerImpl.replaceUrl(manager, pingback, schema);
        }

        if (Logger2.isEnabled()) {
            PingbackFilter filter = pingback.observer;
            if (filter != null) {
                String text = pingback.getUrl();
                pingback.ensureParams();
                filter.filter(text, Collections.unmodifiableMap(pingback.params));
            }
        }

        Context context = manager.config.context;
        // A null context skips the network check, so the pingback goes on to dispatch.
        if (context != null && !NetworkTypeUtils.isNetworkAvailable(context)) {
            if (Logger2.isEnabled())
                Logger2.verbose("PingbackManager.PingbackManagerTag", "No network, save ", pingback);
            if (FingerPrintUtils.isExcludedPingback(pingback)) {
                PingbackStore2 store = manager.backupStore;
                if (store != null) {
                    store.save(pingback);
                }
            } else {
                manager.store.save(pingback);
            }
            pingback.release();
            return;
        }

        final PingbackManagerImpl m = manager;
        // Unlike the offline path, the pingback is not released here before being handed to the
        // scheduler.
        m.scheduler.dispatch(3, pingback, 0);
    }
}
