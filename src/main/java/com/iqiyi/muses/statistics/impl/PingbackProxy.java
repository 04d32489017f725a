/*
 * Sets up the muses pingback pipeline in its constructor. It initializes QyContext, optionally
 * configures the shared network request manager, builds a pingback manager with biz key muses and
 * the caller's global parameters, registers the fingerprint helpers and starts the default
 * pingback manager. These steps run in that order, so any network setup is finished before the
 * pingback manager is created. The built manager is kept in pingbackManager.
 */
package com.iqiyi.muses.statistics.impl;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.muses.statistics.utils.MusesStatsLoggerKt;
import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate;
import com.velreren.security.fingerprint.wrapper.FpConfigure;

import app.pingback.PingbackService;
import app.pingback.PingbackManagerInitializer;
import app.pingback.PingbackManagerDefaults;
import app.net.request.RequestInitializer;
import app.net.request.NetworkClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.velreren.context.QyContext;

import multilink.request.Initializer;
import multilink.request.RequestManager;

import kotlin.ResultKt;

public final class PingbackProxy {
    /**
     * Must be non-null, because addMusesGlobalParams iterates it during construction.
     */
    public final Map<String, String> globalParams;
    /**
     * Has effect only while the shared RequestManager is not yet initialized.
     */
    public final boolean needInitNetworkManager;
    public final boolean needSetDefaultKey;
    public PingbackService pingbackManager;
    public final String p1;

    /**
     * primaryParam is the p1 value that PingbackContext reports.
     */
    public PingbackProxy(Context context, File file, String primaryParam, Map<String, String> globalParams, boolean needSetDefaultKey, boolean needInitNetworkManager) {
        this.p1 = primaryParam;
        this.globalParams = globalParams;
        this.needSetDefaultKey = needSetDefaultKey;
        this.needInitNetworkManager = needInitNetworkManager;
        QyContext.init(context);
        initNetworkManager(context, file);
        initPingbackManager(context);
        initFingerPrint(context);
        // A failure to start is passed to ResultKt.createFailure instead of propagating, so
        // construction still completes.
        try {
            PingbackManagerDefaults.getDefaultManager().start();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    private final void initFingerPrint(Context context) {
        FingerPrintDelegate.getInstance().setFpConfig(context, new FpConfigure.Builder().fpDeviceInfo(new FingerprintDeviceInfoImpl()).asyncPost(new FingerprintAsyncImpl()).fingerPrintSp(new FingerprintSpImpl()).fingerPrintLog(new FingerprintDebulogImpl()).build());
        // Requests a fingerprint, or reuses a cached one, right away; no callback is passed.
        FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context, null);
    }

    private final void initNetworkManager(Context context, File file) {
        RequestManager instance = RequestManager.getInstance();
        // Skipped when the singleton is already initialized, so an existing setup is left as it
        // is. A false needInitNetworkManager also skips it.
        if (!instance.initialized && this.needInitNetworkManager) {
            MusesStatsLoggerKt.debug(PingbackProxyKt.TAG, "initNetworkManager in muses by " + context.getPackageName());
            RequestInitializer.Config2 config2 = new RequestInitializer.Config2();
            // The response cache goes in a net-cache subdirectory of the given file.
            config2.cacheDir = new File(file, "net-cache");
            // Connection pool size (HttpStack reads maxConnections) and network thread pool core
            // size (HttpManager.init hands readTimeout to ThreadPoolManager as that core size).
            config2.maxConnections = 8;
            config2.readTimeout = 4;
            RequestManager networkManager = RequestManager.getInstance();
            networkManager.initializer = new RequestInitializer(config2);
            networkManager.engine = new NetworkClient();
            // The initialized flag is set before initializer.init runs.
            networkManager.initialized = true;
            Initializer initializer = networkManager.initializer;
            if (initializer != null) {
                initializer.init(context);
            }
        }
    }

    private final PingbackManagerInitializer addMusesGlobalParams(PingbackManagerInitializer pingbackManagerInitializer) {
        // Entries with a null or empty key or value are skipped; for example, {a=1, b=""} adds
        // only a. extraParams gets a new map of capacity 4 only if it is still null when a valid
        // entry arrives. A key already present is overwritten.
        for (Map.Entry<String, String> entry : this.globalParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (pingbackManagerInitializer.extraParams == null) {
                    pingbackManagerInitializer.extraParams = new HashMap<>(4);
                }
                pingbackManagerInitializer.extraParams.put(key, value);
            }
        }
        return pingbackManagerInitializer;
    }

    private final void initPingbackManager(Context context) {
        PingbackManagerInitializer pingbackManagerInitializer = new PingbackManagerInitializer(context, "muses", new PingbackContext(context, this.p1));
        // Turns on debug output and network monitoring and turns off the blacklist before
        // initAndGet builds the manager.
        pingbackManagerInitializer.debugEnabled = true;
        pingbackManagerInitializer.networkMonitorEnabled = true;
        pingbackManagerInitializer.blackListEnabled = false;
        this.pingbackManager = addMusesGlobalParams(pingbackManagerInitializer).initAndGet();
        // This proxy registers muses as the default biz key only when asked to.
        if (this.needSetDefaultKey) {
            PingbackManagerDefaults.setDefaultBizKey("muses");
        }
    }

    public final PingbackService getPingbackManager() {
        return this.pingbackManager;
    }

    /**
     * Replaces the stored manager; the constructor's setup is not run again.
     */
    public final void setPingbackManager(PingbackService pingbackService) {
        this.pingbackManager = pingbackService;
    }
}
