/*
 * Keeps the registry of pingback services by bizKey and hands them out. getManager lets the init
 * checker from PingbackManagerDefaults run before the lookup. getManagerOrEmpty falls back to a
 * shared EmptyPingbackManager, whose interface methods each report their use and then return a
 * placeholder or nothing, so getDefaultManager never returns null.
 */
package app.pingback;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.Pingback;

import f0.e.a.d.appender.PingbackAppender2;
import f0.e.a.d.appender.PingbackAppenderRegistry;
import f0.e.a.d.appender.PingbackParams;
import pingback.context.PingbackContext;
import pingback.context.WrappedPingbackContext;
import app.pingback.exception.PingbackException;
import app.pingback.log.Logger2;
import fingerprint.core.FingerPrintUtils;

public class PingbackManagerFactory {
    private static final String LOG_TAG = "PingbackManager.PingbackManagerFactory";

    /**
     * PingbackManagerInitializer puts each new manager here under its key, replacing any earlier
     * one. Being a ConcurrentHashMap, it takes no null keys or values.
     */
    public static final ConcurrentHashMap<String, PingbackService> managers = new ConcurrentHashMap<>();

    public static boolean containsBizKey(String bizKey) {
        // Null or empty keys give false before the map is queried; containsKey would throw on
        // null.
        return !TextUtils.isEmpty(bizKey) && PingbackManagerFactory.managers.containsKey(bizKey);
    }

    public static PingbackService getManager(final String bizKey) {
        PingbackManagerDefaults.runInitChecker();

        // Null or empty keys are reported and give null, which getManagerOrEmpty turns into the
        // empty manager.
        if (TextUtils.isEmpty(bizKey)) {
            final String warn = "Null biz key for PingbackManager!!!";
            FingerPrintUtils.handleException(LOG_TAG, new PingbackException(warn));
            return null;
        }

        final String defaultBizKey = PingbackManagerDefaults.getDefaultBizKey();
        // For the default key only, a missing manager gives the init checker one more chance to
        // register it before the lookup. This happens even after initialization was marked, since
        // this branch does not check the flag.
        if (bizKey.equals(defaultBizKey)) {
            if (PingbackManagerFactory.managers.get(defaultBizKey) == null && PingbackManagerDefaults.initChecker != null) {
                Logger2.info("PingbackManager", "Init default with checker.");
                PingbackManagerDefaults.initChecker.onCompleted();
            }
        }

        final PingbackService manager = managers.get(bizKey);

        if (manager == null) {
            FingerPrintUtils.logWithStack("getEmptyPM", bizKey);
        }
        return manager;
    }

    public static PingbackService getManagerOrEmpty(final String bizKey) {
        PingbackService manager = getManager(bizKey);

        if (manager != null) return manager;

        Logger2.warn(LOG_TAG, "Getting empty instance, requiring bizKey: ", bizKey, ", Available keys: ", managers.keySet());

        // The bare RuntimeException is logged only for its stack trace, which shows who asked for
        // the missing key.
        if (Logger2.isEnabled()) {
            Logger2.error(LOG_TAG, new RuntimeException());
        }

        return EmptyPingbackManager.getInstance();
    }


    public static class EmptyPingbackManager implements PingbackService {
        public static volatile EmptyPingbackManager instance = null;

        public static EmptyPingbackManager getInstance() {
            // Double-checked locking on the volatile field creates a single shared instance.
            if (instance == null) {
                synchronized (EmptyPingbackManager.class) {
                    if (instance == null) {
                        instance = new EmptyPingbackManager();
                    }
                }
            }

            // This is reported on every call, not only when the instance is created.
            FingerPrintUtils.handleException(LOG_TAG, new PingbackException("Getting an EMPTY PingbackManager!"));
            return instance;
        }

        @Override
        public PingbackContext getSender() {
            logEmptyUsage();
            return WrappedPingbackContext.DEFAULT;
        }

        @Override
        public PingbackAppender2 getLegacyConfig() {
            logEmptyUsage();
            return PingbackAppenderRegistry.resolve(null);
        }

        @Override
        public PingbackParams.ParamStore getConfig() {
            logEmptyUsage();
            // Unlike the other getters this gives null, so callers that may hold the empty manager
            // must check the param store.
            return null;
        }

        public final void logEmptyUsage() {
            FingerPrintUtils.handleException(LOG_TAG, new PingbackException("EmptyPingbackManager used."));
            Logger2.debug(LOG_TAG, new PingbackException("EmptyPingbackManager used."));
        }

        @Override
        public void start() {
            logEmptyUsage();
        }

        @Override
        public void addCallback(PingbackCallback<Pingback> callback) {
            logEmptyUsage();
        }

        @Override
        public void send(final Pingback pingback) {
            logEmptyUsage();
        }

        @Override
        public void setLegacyConfig(PingbackAppender2 appender) {
            logEmptyUsage();
        }

        @Override
        public void sendParams(Map<String, String> params) {
            logEmptyUsage();
        }
    }
}
