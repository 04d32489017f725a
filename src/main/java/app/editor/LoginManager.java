package app.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.corefile.LibState;
import com.iqiyi.muses.corefile.LoadCallback;
import com.iqiyi.muses.manager.MusesLibFileManager;
import com.iqiyi.muses.nle.NleInitializer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * The editing engine's readiness gate: initialize starts the engine's global initialization
 * (NleInitializer; when the engine's library files are missing, the core-file download fetches
 * them first) off the main thread, the screens that need the engine ask isInitialized (under
 * its several names) before they open. While an initialization runs, tickRunnable counts its
 * seconds and timeoutRunnable gives up after 30 s, so that the next call starts a new attempt;
 * NleLifeCycle pauses and resumes both with the app. start, runnable and running are the encode
 * watchdog that the encode callbacks arm on each progress report and clear when they finish.
 */
public final class LoginManager {

    public static final LoginManager INSTANCE = new LoginManager();
    public static final LoginManager instance = INSTANCE;

    private static final String TAG = "LoginManager";
    /** Seconds an initialization may take before it is given up. */
    private static final int TIMEOUT_SECONDS = 30;

    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** True while an initialization runs. */
    public static boolean enabled;
    /** Seconds the running initialization has taken so far. */
    public static int elapsedSeconds;
    /** Counts the seconds of a running initialization. */
    public static final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (enabled) {
                elapsedSeconds++;
                handler.postDelayed(this, 1000L);
            }
        }
    };
    /** Gives up waiting for a running initialization; a later call starts a new one. */
    public static final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (enabled) {
                Log.w(TAG, "engine initialization timed out after " + elapsedSeconds + " s");
                finish();
            }
        }
    };

    /** True while an encode reports progress. */
    public static boolean running;
    /** Runs when an encode has reported no progress for 30 s. */
    public static final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            running = false;
            Log.w(TAG, "encode reported no progress for " + TIMEOUT_SECONDS + " s");
        }
    };

    private static int attempt;

    private LoginManager() {
    }

    public static boolean isInitialized() {
        return NleInitializer.INSTANCE.isInitialized();
    }

    public static boolean isLoggedIn() {
        return isInitialized();
    }

    public static boolean isLogin() {
        return isInitialized();
    }

    public static boolean isSessionValid() {
        return isInitialized();
    }

    public static boolean isRealName() {
        return isInitialized();
    }

    /** Whether the real editor can be used: the engine is initialized. */
    public static boolean isEnabled() {
        return isInitialized();
    }

    public static boolean isFakeEnabled() {
        return isInitialized();
    }

    /**
     * Starts the engine's initialization unless it is done or running; onReady runs on the main
     * thread once the engine is ready (at once when it already is).
     */
    public void initialize(Context context, final Function0<?> onReady) {
        if (isInitialized()) {
            if (onReady != null) {
                onReady.invoke();
            }
            return;
        }
        if (enabled || context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final int current = ++attempt;
        enabled = true;
        elapsedSeconds = 0;
        handler.postDelayed(tickRunnable, 1000L);
        handler.postDelayed(timeoutRunnable, TIMEOUT_SECONDS * 1000L);
        executor.execute(() -> {
            NleInitializer.Result result;
            try {
                result = NleInitializer.INSTANCE.initialize(appContext);
            } catch (Throwable e) {
                result = new NleInitializer.Result(-1, String.valueOf(e));
            }
            if (result.getCode() == NleInitializer.Result.SO_NOT_EXIST) {
                // The engine's library files are not there yet: the core-file download fetches
                // them, and its success has initialized the engine (MusesLibFileManager.initNle).
                if (MusesContext.INSTANCE.getAppContext() == null) {
                    MusesContext.INSTANCE.bindContext(appContext);
                }
                MusesLibFileManager.INSTANCE.loadMusesLib((LoadCallback) (state, data) -> {
                    if (state == LibState.SUCCESS) {
                        done(current, onReady, new NleInitializer.Result(NleInitializer.Result.OK, "downloaded"));
                    } else if (state == LibState.FAILURE) {
                        done(current, onReady, new NleInitializer.Result(-1, String.valueOf(data.getError())));
                    }
                });
                return;
            }
            done(current, onReady, result);
        });
    }

    private static void done(int current, Function0<?> onReady, NleInitializer.Result result) {
        handler.post(() -> {
            if (current != attempt || !enabled) {
                return;
            }
            finish();
            Log.i(TAG, "engine initialization: " + result.getCode() + " " + result.getMessage());
            if (result.getCode() == NleInitializer.Result.OK && onReady != null) {
                onReady.invoke();
            }
        });
    }

    private static void finish() {
        enabled = false;
        handler.removeCallbacks(tickRunnable);
        handler.removeCallbacks(timeoutRunnable);
    }

    public static void initialize$default(LoginManager manager, Context context, Function0<?> onReady, int mask) {
        manager.initialize(context, (mask & 2) != 0 ? null : onReady);
    }

    public static void login$default(LoginManager manager, Context context, Function0<?> onReady, int mask) {
        initialize$default(manager, context, onReady, mask);
    }

    public static void login(LoginManager manager, Context context, Function0<?> onReady, int mask) {
        initialize$default(manager, context, onReady, mask);
    }

    public static void login(Context context) {
        INSTANCE.initialize(context, null);
    }

    public static void startLogin(LoginManager manager, Context context, Function0<?> onReady, int mask) {
        initialize$default(manager, context, onReady, mask);
    }

    /** Retries the initialization, for instance when the network comes back. */
    public static void refresh$default(LoginManager manager, Context context, Function0<?> onReady, int mask) {
        initialize$default(manager, context, onReady, mask);
    }

    /** Arms the encode watchdog again; called on each progress report. */
    public void start() {
        running = true;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TIMEOUT_SECONDS * 1000L);
    }
}
