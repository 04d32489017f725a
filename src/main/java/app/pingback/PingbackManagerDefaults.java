/*
 * Holds process-wide pingback defaults in static fields: the default bizKey, an optional init
 * checker and an initialized flag. The default key selects which manager getDefaultManager and
 * isInitialized look up in PingbackManagerFactory. Until markInitialized sets the flag,
 * runInitChecker calls the checker's onCompleted each time it runs.
 */
package app.pingback;

import org.velreren.android.pingback.Pingback;

import app.pingback.exception.PingbackException;
import app.pingback.log.Logger2;
import fingerprint.core.FingerPrintUtils;

public class PingbackManagerDefaults {
    public static String defaultBizKey;
    public static volatile boolean initialized;
    public static PingbackListener initChecker;

    static {
        // Runs once, when the class is first loaded, so FingerPrintUtils gets its start time as
        // soon as any default is touched.
        FingerPrintUtils.startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Sets the default bizKey; a different key after one is set is reported and ignored.
     */
    public static void setDefaultBizKey(final String bizKey) {
        // Only the first non-null key sticks. Setting the same key again takes the else branch and
        // is logged as a normal set, while a different key, including null, is reported and
        // ignored.
        if (defaultBizKey != null && !defaultBizKey.equals(bizKey)) {
            FingerPrintUtils.handleException("PingbackManager", new UnsupportedOperationException("DefaultBizKey already set! " + defaultBizKey));
            FingerPrintUtils.logWithStack("setKeyAgain", bizKey);
        } else {
            defaultBizKey = bizKey;
            FingerPrintUtils.logWithStack("setKey", bizKey);
        }
    }

    public static boolean isPingbackBlocked(final Pingback pingback) {
        return false;
    }

    public static String getMsgUrl() {
        return "http://msg.example";
    }

    public static void setInitChecker(final PingbackListener listener) {
        FingerPrintUtils.logWithStack("setInitChecker", "");

        // A null listener is ignored, so a checker that is already set cannot be cleared here.
        if (listener != null) {
            PingbackManagerDefaults.initChecker = listener;
        }
    }

    public static void runInitChecker() {
        if (PingbackManagerDefaults.initChecker == null) {
            return;
        }
        // The unlocked read skips the lock once the flag is set. The checker still runs on each
        // call made before markInitialized, and it is invoked outside the lock.
        if (!initialized) {
            boolean notInitialized;
            synchronized (PingbackManagerDefaults.class) {
                notInitialized = !initialized;
            }
            if (notInitialized) {
                Logger2.info("PingbackManager", "Initializing with checker.");
                initChecker.onCompleted();
            }
        }
    }

    public static PingbackService getDefaultManager() {
        return PingbackManagerFactory.getManagerOrEmpty(getDefaultBizKey());
    }

    public static String getDefaultBizKey() {
        if (defaultBizKey == null) {
            return "default";
        } else {
            return defaultBizKey;
        }
    }

    public static void markInitialized() {
        synchronized (PingbackManagerDefaults.class) {
            if (!PingbackManagerDefaults.initialized) {
                Logger2.info("PingbackManager", "Initialized");
                PingbackManagerDefaults.initialized = true;
            }
        }
    }

    public static boolean isInitialized() {
        runInitChecker();
        // Readiness here means a manager is registered under the default key, not that the
        // initialized flag is set. Managers registered under other keys do not count.
        final boolean hasDefaultManager = PingbackManagerFactory.getManager(getDefaultBizKey()) != null;
        if (!hasDefaultManager) {
            FingerPrintUtils.handleException("PingbackManager", new PingbackException("PingbackManager has NOT bean INITIALIZED!"));
            Logger2.debug("PingbackManager", new PingbackException("PingbackManager has NOT bean INITIALIZED!"));
            return false;
        }
        return true;
    }

    public static String getDefaultMsgUrl() {
        return "http://msg.example";
    }
}
