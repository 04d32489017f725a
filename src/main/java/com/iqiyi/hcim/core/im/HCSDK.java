/*
 * Holds the SDK's global config, application context and thread pools, and starts the SDK. init
 * stores the config, then in a background task sets up logging and the environment, saves the
 * config to preferences, and initializes connection state, pingback storage, the Connector and
 * login before starting IMService. Because that work is asynchronous, getSDKContext returns null
 * until the task has run. getExecutor and getScheduledExecutor prefer pools supplied by the config
 * and otherwise create named default pools lazily. fillStoreConfig can rebuild the config from a
 * JSON string kept in preferences.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Main logic entry
 */

public enum HCSDK {

    INSTANCE;

    /**
     * Starts as an empty HCConfig, so hasInit is false until a config with a service name is
     * supplied or restored.
     */
    public HCConfig config = new HCConfig();
    public Context context;
    public String sdkProcessName;
    public ExecutorService executor;
    public ScheduledExecutorService scheduledExecutor;

    HCSDK() {

    }

    public static HCSDK getInstance() {
        return INSTANCE;
    }

    public static void init(final Context context, final HCConfig config) {
        // A null argument keeps the current config. The config is assigned before getExecutor
        // runs, so an executor supplied by it is chosen and then cached.
        if (config != null) {
            INSTANCE.config = config;
        }
        INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                L.adf("[HCSDK] init, ver: %s(%s)", "v4.1.25", "210811-1122");
                INSTANCE.sdkProcessName = INSTANCE.config.getProcessName();
                L.adf("[HCSDK] init, process name: %s", INSTANCE.sdkProcessName);
                EnvironmentHelper.init(context);
                L.toggle(INSTANCE.config.isDebuggerEnable(), HCTools.getApplicationSuffix(context));

                // The context is published only inside the task, after environment and logging
                // setup, and before the IM pieces that need it.
                INSTANCE.context = context;
                try {
                    L.d("[HCSDK] init, config: " + INSTANCE.config.toString());
                    // A failure in IM setup or service start is only logged, so init never reports
                    // an error to its caller.
                    INSTANCE.initIm(context, INSTANCE.config);
                    INSTANCE.startImService(context);
                } catch (Throwable e) {
                    L.e("[HCSDK] init", e);
                }
            }
        });
    }

    /**
     * 是否已经初始化过了
     */
    public boolean hasInit() {
        // Initialization is judged by a non-empty service name, so a config restored by
        // fillStoreConfig also counts.
        return !TextUtils.isEmpty(config.getServiceName());
    }

    public Context getSDKContext() {
        return context;
    }

    /**
     * fill from sp
     */
    public boolean fillStoreConfig(Context context) {
        // Returns false when nothing is stored, when parsing throws, or when the restored config
        // has no service name. In that last case this.config has already been replaced.
        try {
            L.d("[HCSDK] try to fillStoreConfig");
            String config = HCPrefUtils.getConfig(context);
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            JSONObject json = new JSONObject(config);
            this.config = HCConfig.fill(json);
            L.d("[HCSDK] fillStoreConfig with sp.");
            return !TextUtils.isEmpty(this.config.getServiceName());
        } catch (Exception e) {
            L.e("[HCSDK] fillStoreConfig, error: " + e.getMessage());
        }
        return false;
    }

    private void initIm(Context context, HCConfig config) {
        // Hosts are stored and the log helper is set up before the Connector is initialized. Login
        // setup comes last and uses the config's resource.
        HCPrefUtils.setHost(context, config.getHostMap());

        QuillHelper.init(context);

        initConnector(context, config);

        HCLogin.init(context, config.getResource());
    }

    private void initConnector(Context context, HCConfig config) {
        // The config's string form is saved through HCPrefUtils.setConfig. fillStoreConfig reads
        // it back with HCPrefUtils.getConfig and parses it as JSON.
        HCPrefUtils.setConfig(context, config.toString());
        ConnState.initConnState(context);
        //init pingback storage
        PingbackStore.INSTANCE.init(context);
        Connector.INSTANCE.init(context, config.getServiceName(), config.isDebuggerEnable());
    }

    /**
     * get config
     */
    public HCConfig getConfig() {
        return config;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            // An executor from the config wins. Otherwise a cached thread pool is created once and
            // reused on later calls.
            if (config != null && config.getExecutors() != null) {
                executor = config.getExecutors();
            } else {
                executor = Executors.newCachedThreadPool(new ThreadFactory() {

                    public AtomicInteger threadNumber = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        // The cast holds because the field refers to the pool built by
                        // newCachedThreadPool, which is a ThreadPoolExecutor. Each new thread logs
                        // the pool's task, active and largest-size counts at error level and is
                        // named kepler-standard-0, -1 and so on.
                        ThreadPoolExecutor tempTpe = (ThreadPoolExecutor) executor;
                        String msg = new StringBuilder("[KEPLER_TP_STANDARD] ")
                                .append("tasks = ").append(tempTpe.getTaskCount())
                                .append(", actives = ").append(tempTpe.getActiveCount())
                                .append(", largest pool size =").append(tempTpe.getLargestPoolSize()).toString();
                        L.e(msg);
                        StringBuilder nameBuff = new StringBuilder("kepler-standard-");
                        String name = nameBuff.append(threadNumber.getAndIncrement()).toString();
                        return new Thread(r, name);
                    }
                });
            }
        }
        return executor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            if (config != null && config.getScheduledExecutors() != null) {
                scheduledExecutor = config.getScheduledExecutors();
            } else {
                // The default scheduled pool keeps two core threads, named kepler-scheduled-N.
                scheduledExecutor = Executors.newScheduledThreadPool(2, new ThreadFactory() {

                    public AtomicInteger threadNumber = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        // newScheduledThreadPool returns a ScheduledThreadPoolExecutor, a subclass
                        // of ThreadPoolExecutor, so the same statistics can be read here.
                        ThreadPoolExecutor tempTpe = (ThreadPoolExecutor) scheduledExecutor;
                        String msg = new StringBuilder("[KEPLER_TP_SCHEDULE] ")
                                .append("tasks = ").append(tempTpe.getTaskCount())
                                .append(", actives = ").append(tempTpe.getActiveCount())
                                .append(", largest pool size =").append(tempTpe.getLargestPoolSize()).toString();
                        L.e(msg);
                        StringBuilder nameBuff = new StringBuilder("kepler-scheduled-");
                        String name = nameBuff.append(threadNumber.getAndIncrement()).toString();
                        return new Thread(r, name);
                    }
                });
            }
        }
        return scheduledExecutor;
    }

    //*****************************************************************************************
    //                              I M    S E R V I C E
    //*****************************************************************************************

    private void startImService(Context context) {

        L.d("[HCSDK] start imservice: ", android.os.Process.myPid() + " - " + android.os.Process.myTid());

        try {
            // Any exception from startService, whatever its cause, is logged with the same
            // manifest-registration message and then printed.
            Intent mIntent = new Intent(context, IMService.class);
            context.startService(mIntent);
        } catch (Exception e) {
            L.d("[HCSDK] IMService isn't registered in androidManifest.");
            e.printStackTrace();
        }
    }
}
