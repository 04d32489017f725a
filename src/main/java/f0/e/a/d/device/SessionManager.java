/*
 * Keeps one pingback session per process in static fields. In the main process, ensureSession
 * creates the session once, with a random token, the start time and sequence 0, then notifies
 * others. In other processes it restores the same fields from the bundle that
 * FingerPrintUtils.getDeBundle returns. It also registers a content observer that reloads them
 * whenever the shared session URI changes. Once sessionLock is non-null, ensureSession returns at
 * once.
 */
package f0.e.a.d.device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.pingback.log.Logger2;
import sdk.core.analytics.pingback.internal.network.ProcessUtils;
import fingerprint.core.FingerPrintUtils;

import org.velreren.android.pingback.internal.global.GlobalVariableProvider;

/**
 * Session data: generated in the main process, read from the shared provider elsewhere.
 */
public class SessionManager {
    /**
     * Non-null means the session is set up. It is volatile and written after the other fields, so
     * a thread that sees it non-null also sees those fields.
     */
    public static volatile Object sessionLock;

    public static String sessionDe = "";
    public static int sessionSeq;
    public static long startTime = -1L;
    public static long sidUpdateTime = -1L;

    public static ContentObserver sessionObserver;

    public static long lastActiveTime;
    public static long lastPauseTime;

    public static void ensureSession() {
        if (sessionLock != null) return;

        final Context context = FingerPrintUtils.appContext;
        // Without the application context nothing is set up, and the next call tries again.
        if (context == null) return;

        if (ProcessUtils.isMainProcess(context)) {
            boolean isNewSession = false;
            if (sessionLock == null) {
                synchronized (SessionManager.class) {
                    if (sessionLock == null) {
                        // An existing token is kept; only the start time and sequence reset.
                        if (TextUtils.isEmpty(sessionDe)) {
                            sessionDe = DeviceInfo.generateId();
                        }

                        startTime = System.currentTimeMillis();
                        sidUpdateTime = startTime;
                        sessionSeq = 0;

                        sessionLock = new Object();
                        isNewSession = true;
                    }
                }
            }
            if (isNewSession) {
                // Sent outside the lock, and only by the thread that created the session.
                FingerPrintUtils.notifySessionUpdate(context);
            }
            Logger2.info("PingbackManager.SessionManager", "Generated new session data, de: ", sessionDe,
                ", citime: ", startTime, ", session seq: ", sessionSeq);
        } else {
            // The observer is registered before the first restore, so later updates from the main
            // process replace these values.
            registerObserver(context);

            if (sessionLock == null) {
                synchronized (SessionManager.class) {
                    if (sessionLock == null) {
                        restoreSession(FingerPrintUtils.getDeBundle(context));
                        sessionLock = new Object();
                    }

                }
            }
        }
    }

    /**
     * A null bundle leaves the current values in place; missing keys read as null or 0.
     */
    public static void restoreSession(Bundle bundle) {
        if (bundle != null) {
            sessionDe = bundle.getString("de");
            startTime = bundle.getLong("citime");
            sessionSeq = bundle.getInt("session_seq");
            sidUpdateTime = bundle.getLong("sid_update_time");
        }
    }

    public static void registerObserver(final Context context) {
        // At most one observer exists per process, and none in the main process.
        if (sessionObserver != null || ProcessUtils.isMainProcess(context)) return;
        synchronized (DeviceInfo.class) {
            if (sessionObserver != null) return;
            sessionObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

                @Override
                public void onChange(boolean selfChange) {
                    restoreSession(FingerPrintUtils.getDeBundle(context));
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    restoreSession(FingerPrintUtils.getDeBundle(context));
                }
            };

            try {
                ContentResolver contentResolver = context.getContentResolver();
                // The session URI is initialized before registering; a SecurityException here is
                // logged and not rethrown.
                GlobalVariableProvider.initSessionUri(context);
                contentResolver.registerContentObserver(
                    GlobalVariableProvider.sessionUri, false, sessionObserver);
            } catch (SecurityException e) {
                FingerPrintUtils.logWithTag("PingbackManager.SessionManager", e);
                Logger2.error("PingbackManager.SessionManager", e);
            }
        }
    }
}
