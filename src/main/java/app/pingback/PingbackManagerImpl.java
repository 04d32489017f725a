/*
 * Implements the pingback service for one bizKey. The constructor wraps context, key and sender in
 * a PingbackEnv and takes the stores and cache from the components of the PingbackManager returned
 * by getInstance. start runs at most once per instance, then flushPending queues schema,
 * switch-config and device-info work and posts two dispatch requests. send filters, validates and
 * caches a pingback and then hands it to the process executor as a task. The static helpers apply
 * interceptors and schema-driven field filtering and url replacement for a given manager and
 * pingback.
 */
package app.pingback;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.velreren.android.pingback.Pingback;

import app.helpers.Helpers;
import f0.e.a.d.appender.PingbackAppender2;
import f0.e.a.d.appender.PingbackParams;
import pingback.context.EmptyContextParams;
import pingback.context.PingbackContext;
import pingback.context.WrappedPingbackContext;
import app.pingback.exception.PingbackException;
import app.pingback.interceptor.PingbackInterceptor;
import app.pingback.core.PingbackCache;
import app.pingback.core.PingbackConfig;
import pingback.executor.PingbackExecutors;
import app.pingback.log.Logger2;
import app.pingback.qos.DeviceInfoHolder;
import app.pingback.qos.DeviceInfoTask;
import app.schema.Schema;
import app.schema.SchemaEntry;
import app.schema.SchemaField;
import app.schema.SchemaManager;
import app.pingback.core.PingbackStore2;
import pingback.network.NetworkTypeUtils;
import pingback.network.ProcessUtils2;
import pingback.model.PingbackBase;
import fingerprint.core.FingerPrintUtils;

public final class PingbackManagerImpl implements PingbackService {
    private static final String LOG_TAG = "PingbackManager.PingbackManagerTag";

    public PingbackEnv config;
    public PingbackStore2 store;
    public PingbackStore2 backupStore;
    public PingbackCache timer;
    public PingbackManager scheduler;
    /**
     * Set only by start. It is volatile so that the unlocked fast-path check sees another thread's
     * write.
     */
    public volatile boolean started;

    public PingbackManagerImpl(final Context context,
                     final String bizKey,
                     final PingbackContext sender) {
        this.started = false;

        if (context == null) {
            final String error = "NULL context detected!";
            FingerPrintUtils.handleException(LOG_TAG, new PingbackException(error));
            Logger2.debug(LOG_TAG, new PingbackException(error));
        }

        // A null sender becomes a wrapper over empty params, so PingbackEnv always gets a sender.
        final PingbackContext context2 = sender == null ? new WrappedPingbackContext(EmptyContextParams.EMPTY) : sender;
        this.config = new PingbackEnv(context, bizKey, context2);
        PingbackManager sch = PingbackManager.getInstance(context);
        this.scheduler = sch;
        PingbackCore core = sch.components;
        this.store = core.primaryStore;
        this.backupStore = core.secondaryStore;
        this.timer = core.settings;
    }

    @Override
    public PingbackContext getSender() {
        return this.config.delegate;
    }

    @Override
    public PingbackAppender2 getLegacyConfig() {
        return this.config.params;
    }

    @Override
    public PingbackParams.ParamStore getConfig() {
        return this.config.queue;
    }

    public final void flushPending() {
        // Each optional job runs on the network thread, so flushPending itself returns quickly.
        // Schema loading needs a schema manager, switch fetching needs CloudControl enabled, and
        // device info needs monitoring on and the main process.
        final SchemaManager fac = this.config.storage;
        if (fac != null) {
            FingerPrintUtils.runOnNetworkThread(new SchemaLoader(this, fac));
        }

        if (CloudControl.enabled) {
            FingerPrintUtils.runOnNetworkThread(new SwitchConfigFetcher(this));
        }

        final DeviceInfoHolder deviceInfoHolder = DeviceInfoHolder.getInstance();
        if (deviceInfoHolder.networkMonitorEnabled && ProcessUtils2.isMainProcess(FingerPrintUtils.applicationContext)) {
            FingerPrintUtils.runOnNetworkThread(new DeviceInfoTask(deviceInfoHolder));
        }

        // Without a network nothing is dispatched here. The two requests carry fixed codes, the
        // current time and no payload.
        if (NetworkTypeUtils.isNetworkAvailable(this.config.context)) {
            PingbackManager dispatcher = this.scheduler;
            dispatcher.dispatch(1, null, System.currentTimeMillis());
            dispatcher.dispatch(7, null, System.currentTimeMillis());
        }
    }

    @Override
    public void start() {
        // Returning before the flag is touched leaves started false, so a call made before a
        // default manager is registered can be repeated later.
        if (!PingbackManagerDefaults.isInitialized()) return;
        if (this.started) return;

        boolean started;
        // The test-and-set under the lock lets only the first caller through when several pass the
        // unlocked check together.
        synchronized (this) {
            started = this.started;
            this.started = true;
        }

        if (started) return;

        this.timer.start();

        long delay = PingbackConfig.startDelayMillis;
        // A zero or negative delay flushes on the calling thread; otherwise the flush is posted to
        // the schedule manager's handler.
        if (delay <= 0) {
            flushPending();
            return;
        }

        this.scheduler.components.scheduleManager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PingbackManagerImpl.this.flushPending();
            }
        }, delay);
    }


    @Override
    public void addCallback(final PingbackCallback<Pingback> callback) {
        if (callback == null) return;

        // The callback must be a PingbackBase, since it is cast to one to build a pingback named
        // after this manager. With logging on, this happens on the caller's thread; otherwise it
        // happens on the network thread. In both cases reset runs only after send returns.
        if (Logger2.isEnabled()) {
            final String name = this.config.name;
            final PingbackBase base = (PingbackBase) callback;
            send((Pingback) base.buildPingback(name));
            base.reset();
            return;
        }

        FingerPrintUtils.runOnNetworkThread(new Runnable() {
            @Override
            public void run() {
                final String name = PingbackManagerImpl.this.config.name;
                final Pingback pingback = (Pingback) ((PingbackBase) callback).buildPingback(name);
                send(pingback);
                ((PingbackBase) callback).reset();
            }
        });
    }

    public final boolean validatePingback(final Pingback pingback) {
        // When no default manager is registered, the pingback is refused without being released,
        // unlike in the empty-url case.
        if (PingbackManagerDefaults.isInitialized()) {
            if (FingerPrintUtils.isNullLikeString(pingback.getUrl())) {
                Logger2.verbose(LOG_TAG, "Pingback with empty url: ", pingback);
                pingback.release();
                FingerPrintUtils.handleException(LOG_TAG, new IllegalArgumentException("PM_empty_url_pingback"));
                return false;
            }

            if (Logger2.isEnabled()) {
                pingback.ensureParams();
                if (pingback.params.isEmpty()) {
                    pingback.parseUrl();

                    final Map<String, String> query = pingback.queryParams;
                    if (query == null || query.isEmpty()) {
                        FingerPrintUtils.handleException("PingbackManager.PingbackManagerTag", new PingbackException("Empty pingback detected!"));
                    }
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void send(final Pingback pingback) {
        if (pingback == null) {
            Logger2.debug(LOG_TAG, "Added a null Pingback!");
            FingerPrintUtils.handleException(LOG_TAG, new PingbackException("Added a null pingback!"));
            return;
        }

        Pingback p = pingback;
        // isPingbackBlocked returns false for every pingback, so this step never stops one.
        if (PingbackManagerDefaults.isPingbackBlocked(p)) return;

        if (CloudControl.isCtrlEnabled(p.extraTag, p.getSignature())) {
            Logger2.debug(LOG_TAG, "Dropping pingback due to black list matched: ", p.extraTag, ", ", p.getSignature());
            return;
        }
        // A signature listed under backtrace only logs an error with a stack trace; processing of
        // the pingback continues.
        if(CloudControl.isCtrlEnabled("backtrace",p.getSignature())){
            Logger2.debug(LOG_TAG, "report backtrace,",p.getSignature());
            FingerPrintUtils.logPingbackError("PM_Backtrace", "match model", new Exception(), false, 100);
        }
        // A missing channel id takes this manager's name, so the mismatch check below fires only
        // for pingbacks built for another key. Those are reported and still processed here.
        if (TextUtils.isEmpty(p.channelId)) {
            p.channelId = this.config.name;
        }
        if(!TextUtils.isEmpty(p.channelId) && !TextUtils.equals(p.channelId, this.config.name)){
            FingerPrintUtils.handleException(LOG_TAG, new PingbackException(
                    Helpers.concatFour("Mismatch bizKey: from Pingback: ", p.channelId, ", mine is ", this.config.name))
            );
        }

        boolean isPersist = false;
        final String pckType = p.getRelativePath();
        // storagePrefer is a comma-separated list of entries of the form path-t. For example, with
        // relative path act, param t click and storagePrefer act-click,evt-show, the target
        // act-click matches and the persistent path is taken. Entries are compared whole, so
        // spaces around commas prevent a match.
        final String preferable = CloudControl.storagePrefer;
        if (!TextUtils.isEmpty(preferable)) {
            p.ensureParams();
            final String extra = p.params.get("t");
            final String target = Helpers.concatStrings3(pckType, "-", extra);

            isPersist = Arrays.asList(preferable.split(",")).contains(target);
        }

        // Both paths validate, cache in timer and then queue a task on the process executor; they
        // differ only in the task type. The record log line runs even when validation fails.
        if (isPersist) {
            if (validatePingback(p)) {
                this.timer.cache(p);
                PingbackExecutors.getProcessExecutor().execute(new OptAddTask(this, p, pingback));
            }
            Logger2.debug("PingbackRecord", "handleOptAddLogic:" + p.getUuid());
        } else {
            if (validatePingback(p)) {
                this.timer.cache(p);
                PingbackExecutors.getProcessExecutor().execute(new PingbackSendTask(this, p, pingback));
            }
        }
    }

    @Override
    public void setLegacyConfig(PingbackAppender2 appender) {
        this.config.params = appender;
    }

    @Override
    public void sendParams(final Map<String, String> params) {
        final PingbackParams.ParamStore paramStore = this.config.queue;
        // Entries are merged under the store's write lock, and a new value replaces an existing
        // one for the same key. A null or empty map changes nothing.
        if (params != null && !params.isEmpty()) {
            paramStore.lock.writeLock().lock();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    paramStore.params.put(entry.getKey(), entry.getValue());
                }
            } finally {
                paramStore.lock.writeLock().unlock();
            }
        }
    }


    public static boolean passInterceptors(final PingbackManagerImpl pm, final Pingback p) {
        // Interceptors run in list order and the first false stops the rest. An empty list passes
        // every pingback.
        ArrayList<PingbackInterceptor> interceptors = pm.config.interceptors;
        if (!interceptors.isEmpty()) {
            int count = interceptors.size();

            for(int i = 0; i < count; ++i) {
                if (!interceptors.get(i).intercept(p)) {
                    Logger2.debug(LOG_TAG, "Interceptor returned false!");
                    return false;
                }
            }
        }
        return true;
    }

    public static void replaceUrl(final PingbackManagerImpl pm, final Pingback p, final Schema sch) {
        // Only merged, not cleared pingbacks are reshaped. The schema entry is chosen by the t
        // param, and without a matching entry, or with an entry that lists no fields, the pingback
        // is left unchanged.
        if (!p.merged || p.cleared) return;

        p.ensureParams();
        final Map<String, String> params = p.params;

        final String code = params.get("t");
        final Map<String, SchemaEntry> entries;
        final SchemaEntry entry;
        if (!TextUtils.isEmpty(code) && (entries = sch.entries) != null && !entries.isEmpty()) {
            entry = sch.entries.get(code);
        } else {
            entry = null;
        }
        if (entry == null) return;

        final Map<String, SchemaField> fieldMap = entry.fields;
        if (fieldMap == null || fieldMap.isEmpty()) return;

        final Set<String> disappeared = Logger2.isEnabled() ? new HashSet<>(params.keySet()) : null;
        // Keys that the entry does not declare are removed from the pingback's own params in
        // place. In debug mode the removed keys are collected first and then logged.
        params.keySet().retainAll(fieldMap.keySet());
        if (Logger2.isEnabled() && disappeared != null) {
            disappeared.removeAll(fieldMap.keySet());
            Logger2.debug(LOG_TAG, Helpers.concatTwo(code, " Removed keys(字段被过滤，需找BI产品申请字段): "), disappeared);
        }

        // The schema version, or an empty string when it has none, is added after the filtering,
        // so pbv is not removed by it.
        String version = sch.version;
        if (version == null) version = "";

        p.ensureParams();
        p.params.put("pbv", version);

        final String replacementUrl = entry.url;
        if (!TextUtils.isEmpty(replacementUrl)) {
            // Only a replacement starting with http is used; anything else leaves url, urlOverride
            // and secondaryUrl untouched.
            final boolean valid = replacementUrl.startsWith("http");
            if (Logger2.isEnabled() && !valid) {
                Logger2.warn("PingbackManager.PingbackClass", "Did not replace url, replacement is: ", replacementUrl);
            }

            if (valid) {
                // keep the query string of the current url behind the replacement
                p.urlOverride = p.url;
                // For url base?k=1 and replacement R, the result is R?k=1. A url with no query
                // becomes R, and one starting with ? is left as it is. secondaryUrl is replaced
                // only when it is already set.
                final int queryStart = p.url.indexOf('?');
                if (queryStart > 0) {
                    p.url = replacementUrl + p.url.substring(queryStart);
                } else if (queryStart < 0) {
                    p.url = replacementUrl;
                }
                if (p.secondaryUrl != null) {
                    p.secondaryUrl = replacementUrl;
                }
            }
        }
    }
}
