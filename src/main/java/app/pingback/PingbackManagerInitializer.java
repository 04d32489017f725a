/*
 * Collects the settings for one bizKey, and initAndGet turns them into a registered
 * PingbackManagerImpl. The first initAndGet call in the process also does one-time setup:
 * lifecycle tracking and a connectivity receiver in the main process, the FingerPrintUtils
 * contexts and PingbackStarter. Only the initializer whose key is the default key pushes its flags
 * into process-wide switches. The call ends by registering the manager in PingbackManagerFactory,
 * replacing any existing one, and marking the defaults initialized.
 */
package app.pingback;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import pingback.context.BasePingbackContext;
import pingback.context.ContextParams;
import pingback.context.EmptyContextParams;
import pingback.context.WrappedPingbackContext;
import app.pingback.exception.PingbackException;
import app.pingback.internal.ActivityLifecycleTracker;
import app.pingback.core.PingbackStarter;
import app.pingback.log.LogFormatter;
import app.pingback.log.Logger2;
import app.pingback.qos.DeviceInfoHolder;
import app.schema.SchemaManager;
import pingback.network.ProcessUtils2;
import f0.e.a.d.config.PingbackConfig;
import fingerprint.core.FingerPrintUtils;

public final class PingbackManagerInitializer {
    public String bizKey;
    /**
     * This is null unless the caller sets it. initAndGet uses it only when no sender was given,
     * and copies source name and version into it.
     */
    public ContextParams bizParamsSource;
    public BasePingbackContext cacheProvider;
    public Context appContext;
    public Map<String, String> extraParams = null;
    public String sourceName = null;
    public String sourceVersion = null;
    public boolean debugEnabled = false;
    public boolean networkMonitorEnabled = true;
    public boolean blackListEnabled = true;
    public boolean backtraceEnabled = true;
    public boolean timestampEnabled = true;
    /**
     * It is consumed under the class lock, so exactly one initAndGet in the process sees true and
     * does the one-time setup.
     */
    public volatile static boolean sFirstInit = true;
    public volatile static NetworkChangeReceiver sNetworkReceiver = null;
    public PingbackService pingbackManager;

    public PingbackManagerInitializer(final Context context, final String bizKey, final BasePingbackContext sender) {
        // The given context must be non-null; a null application context is rejected later by
        // initAndGet.
        this.appContext = context.getApplicationContext();
        this.bizKey = bizKey;
        this.cacheProvider = sender;
        this.bizParamsSource = null;
    }

    public final synchronized PingbackService initAndGet() {
        boolean firstInit = false;

        synchronized (PingbackManagerInitializer.class) {
            if (sFirstInit) {
                sFirstInit = false;
                firstInit = true;
            }
        }

        Log.d("PingbackSDK", "initAndGet " + this.bizKey);

        if (Logger2.isEnabled()) {
            Logger2.info("PingbackSDK", "initAndGet-stack:", Log.getStackTraceString(new Exception("initAndGet")));
        }

        // A key that is already registered only produces a warning; the new manager replaces the
        // old one further down.
        if (PingbackManagerFactory.containsBizKey(this.bizKey)) {
            Log.w("PingbackSDK", "PingbackManager is already initialized.");
        }

        if (this.appContext == null) {
            throw new InitException("Context");
        }

        if (firstInit) {
            // The lifecycle tracker and connectivity receiver need an Application and are set up
            // only in the main process. A failure to register the receiver is logged, not thrown.
            if (appContext instanceof Application && ProcessUtils2.isMainProcess(appContext)) {
                ((Application)appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

                try {
                    if (sNetworkReceiver == null) {
                        sNetworkReceiver = new NetworkChangeReceiver();
                        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                        appContext.registerReceiver(sNetworkReceiver, intentFilter);
                    }

                } catch (SecurityException | IllegalArgumentException ex) {
                    Logger2.debug("EXCEPTION", ex);
                    Logger2.error("EXCEPTION", "mContext = " + appContext + "sNetworkChangeReceiver = " + sNetworkReceiver);
                }
            }

            FingerPrintUtils.appContext = FingerPrintUtils.applicationContext = appContext != null ? appContext.getApplicationContext() : null;
            PingbackStarter.start(appContext);
        }

        // Flags from initializers of other keys are ignored. With no default key set, only the
        // initializer for the key default applies them.
        if (TextUtils.equals(PingbackManagerDefaults.getDefaultBizKey(), this.bizKey)) {
            SchemaManager.debugMode = timestampEnabled;
            SchemaManager.testMode = debugEnabled;
            CloudControl.enabled = blackListEnabled;
            CloudControl.switchOn = backtraceEnabled;

            PingbackConfig logDelegate = Logger2.delegate;
            if (logDelegate != null) {
                // the debug flag of the default delegate is static
                LogFormatter defaultDelegate = (LogFormatter) logDelegate;
                LogFormatter.enabled = debugEnabled;
            }
            Logger2.enabled = debugEnabled;
            DeviceInfoHolder.getInstance().networkMonitorEnabled = networkMonitorEnabled;
            FingerPrintUtils.logDelegate = null;
        }

        // Without a sender, one is built over bizParamsSource, falling back to the shared empty
        // params.
        if (this.cacheProvider == null) {
            if (bizParamsSource == null) {
                bizParamsSource = EmptyContextParams.EMPTY;
            }

            this.cacheProvider = new WrappedPingbackContext(bizParamsSource);
        }

        PingbackService manager = null;
        if (!TextUtils.isEmpty(bizKey)) {
            manager = new PingbackManagerImpl(appContext, bizKey, cacheProvider);
            manager.setLegacyConfig(null);
            PingbackManagerFactory.managers.put(bizKey, manager);
            FingerPrintUtils.logWithStack("putPM", bizKey);
        }
        this.pingbackManager = manager;
        // An empty bizKey leaves no manager and ends in InitException, after the one-time setup
        // has already run.
        if (this.pingbackManager == null) {
            throw new InitException("BizKey");
        }

        if (extraParams != null) {
            this.pingbackManager.sendParams(this.extraParams);
        }

        // The instanceof check also rules out null. Non-empty source name and version overwrite
        // the params' primary param and platform.
        if (bizParamsSource instanceof ContextParams) {
            if (!TextUtils.isEmpty(this.sourceName)) {
                bizParamsSource.primaryParam = sourceName;
            }
            if (!TextUtils.isEmpty(this.sourceVersion)) {
                bizParamsSource.platform = sourceVersion;
            }
        }

        // This is marked last, after registration, so by the time runInitChecker stops calling the
        // checker the manager is already in the map.
        PingbackManagerDefaults.markInitialized();

        return pingbackManager;
    }

    public static class InitException extends PingbackException {

        /**
         * The message names the missing input, Context or BizKey.
         */
        public InitException(final String type) {
            super(String.format("Failed to initialize PingbackManager, %s is Missing", type));
        }
    }
}
