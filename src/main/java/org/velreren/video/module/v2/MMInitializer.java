/*
 * Sets up the process-wide module framework once, from settings gathered in a Builder. init is
 * guarded by ModuleConfig.loaded. It copies the settings into static config and hands the logger,
 * monitor and thread pool to the utility classes. Then it sets up Cable IPC when allowed and
 * initializes the v2 and icommunication ModuleManagers in a fixed order, optionally registering
 * modules and subscribers. loaded is set only at the very end, so an exception partway through
 * leaves it false and a later call runs everything again.
 */
package org.velreren.video.module.v2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import f0.e.f.f.legacy.ModuleConfig;

import org.velreren.video.module.GlobalModuleAutoRegister;
import org.velreren.video.module.GlobalSubscriberAutoRegister;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.utils.ThreadUtils;

import cable.ipc.Cable;
import cable.ipc.CableConfig;

@Keep
public class MMInitializer {

    public Builder mBuilder;

    public MMInitializer(Builder builder) {
        mBuilder = builder ;
    }

    public void init() {
        // Returns early once an earlier call has completed; later Builder values are then ignored.
        if (ModuleConfig.loaded) {
            return;
        }

        initConfig();

        // Debug is set before Cable is configured, so the anonymous config's isDebug reports this
        // value.
        LogUtils.setDebug(mBuilder.mDebug);
        // Null logger, monitor or thread pool leaves whatever the utility classes already hold.
        if (mBuilder.mLogger != null) {
            LogUtils.setLogger(mBuilder.mLogger);
        }

        if (mBuilder.mMonitor != null) {
            APMUtils.setMonitor(mBuilder.mMonitor);
        }

        if (mBuilder.mThreadPool != null) {
            ThreadUtils.setThreadPool(mBuilder.mThreadPool);
        }

        initCableIfNeed(mBuilder.mContext);

        Application app = mBuilder.mContext;

        // The EventMetro choice is applied before initEventMetro and init below read the manager's
        // state.
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .setUseEventMetroForBiz(mBuilder.mEnableEventMetro);

        //init mm v2
        ModuleManager.init(app, mBuilder.mProcessName);
        // Runs after ModuleManager.init and installs the static bridge and hook in CableConfig.
        ModuleManager.initCable();

        //init module manager for biz
        org.velreren.video.module.icommunication.ModuleManager.getInstance().initEventMetro(
                mBuilder.mSplashActivity,
                mBuilder.mMainActivity);

        //register lifecycle callback
        org.velreren.video.module.icommunication.ModuleManager.getInstance()
                .registerLifecycle(app, mBuilder.mLifecycleCallback);

        final String appPkgName = app.getPackageName();

        // With mProcessName null, isHostProcess is false and null is passed here, even though the
        // v2 ModuleManager.init above falls back to RouterUtils.getProcessName for its own copy.
        org.velreren.video.module.icommunication.ModuleManager.getInstance().init(
                app,
                mBuilder.mProcessName,
                isHostProcess(app, mBuilder.mProcessName),
                mBuilder.mRetryTimes,
                mBuilder.mBindToHost);

        if (mBuilder.mAutoRegister) {
            // The async path neither sets ModuleConfig.running nor calls registerSubscribers here;
            // the sync path sets running first, then registers modules before subscribers.
            if (mBuilder.mEnableAsyncRegister) {
                GlobalModuleAutoRegister.registerModulesAsync(app, appPkgName);
            } else {
                ModuleConfig.running = true;
                GlobalModuleAutoRegister.registerModules(app, appPkgName);
                GlobalSubscriberAutoRegister.registerSubscribers(app, appPkgName);
            }
        }

        ModuleConfig.loaded = true;
    }

    private void initConfig() {
        ModuleConfig.poolSize = mBuilder.mInitCapacity;
        // The fail-fast choice is stored in ModuleConfig.enabled.
        ModuleConfig.enabled = mBuilder.mFailFast;
    }

    private boolean isHostProcess(Context context, String currentProcessName) {
        // TextUtils.equals treats two nulls as equal, but a null name against a package name gives
        // false. For example, "com.x" in package "com.x" is the host, and "com.x:remote" is not.
        return TextUtils.equals(currentProcessName, context.getPackageName());
    }

    private void initCableIfNeed(Application application) {
        // Cable.init is skipped entirely when CableConfig.debugEnabled is already true.
        if (!CableConfig.debugEnabled) {
            CableConfig config = new CableConfig() {
                @Override
                public int getMode() {
                    return 1;
                }

                @Override
                public Logger2 createLogger() {
                    // Cable's debug, error and warning output goes through LogUtils, so it follows
                    // the logger installed in init.
                    return new Logger2() {
                        @Override
                        public void d(String tag, String msg) {
                            LogUtils.d(tag, msg);
                        }

                        @Override
                        public void e(String tag, String msg) {
                            LogUtils.e(tag, msg);
                        }

                        @Override
                        public void w(String tag, String msg) {
                            LogUtils.w(tag, msg);
                        }
                    };
                }

                @Override
                public boolean isDebug() {
                    return LogUtils.isDebug();
                }
            };

            Cable.init(application, config);
        }
    }

    @Keep
    public static class Builder {

        /**
         * Must be set: init calls getPackageName on it, so a null context throws.
         */
        public Application mContext;
        public String mMainActivity;
        public String mSplashActivity;
        public APMUtils.IMonitor mMonitor;
        public LogUtils.ILog mLogger;
        public ThreadUtils.IThreadPool mThreadPool;
        public Application.ActivityLifecycleCallbacks mLifecycleCallback;
        /**
         * Optional; when empty, ModuleManager.init resolves the name itself, but isHostProcess
         * will be false.
         */
        public String mProcessName;
        public boolean mEnableEventMetro = true;
        public boolean mDebug = false;
        public boolean mAutoRegister = false;
        /**
         * Passed unchanged to the icommunication ModuleManager's init.
         */
        public int mRetryTimes = 5;
        public boolean mBindToHost = false;
        public boolean mEnableAsyncRegister = false;
        public int mInitCapacity = 16;
        public boolean mFailFast = false;

        public Builder() {
        }

        public Builder context(Application context) {
            this.mContext = context;
            return this;
        }

        /**
         * @param splashActivity include package name
         */
        public Builder splashActivity(String splashActivity) {
            this.mSplashActivity = splashActivity;
            return this;
        }

        /**
         * @param mainActivity include package name
         */
        public Builder postSplashActivity(String mainActivity) {
            this.mMainActivity = mainActivity;
            return this;
        }

        public Builder initMonitor(APMUtils.IMonitor monitor) {
            this.mMonitor = monitor;
            return this;
        }

        public Builder initLogger(LogUtils.ILog logger) {
            this.mLogger = logger;
            return this;
        }

        public Builder initThreadPool(ThreadUtils.IThreadPool threadPool) {
            this.mThreadPool = threadPool;
            return this;
        }

        public Builder lifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
            this.mLifecycleCallback = callback;
            return this;
        }

        @Deprecated
        public Builder enableCable(boolean ignore) {
            // The argument is ignored; whether Cable starts depends only on
            // CableConfig.debugEnabled.
            return this;
        }

        public Builder bindToHost(boolean bind) {
            this.mBindToHost = bind;
            return this;
        }

        public Builder processName(String processName) {
            this.mProcessName = processName;
            return this;
        }

        public Builder enableEventMetro(boolean enabled) {
            this.mEnableEventMetro = enabled;
            return this;
        }

        public Builder isDebug(boolean debug) {
            this.mDebug = debug;
            return this;
        }

        public Builder autoRegister(boolean autoRegister) {
            this.mAutoRegister = autoRegister;
            return this;
        }

        public Builder retryTimes(int retryTimes) {
            this.mRetryTimes = retryTimes;
            return this;
        }

        public Builder enableAsyncRegister(boolean enabled) {
            this.mEnableAsyncRegister = enabled;
            return this;
        }

        public Builder initCapacity(int capacity) {
            this.mInitCapacity = capacity;
            return this;
        }

        public Builder failFast(boolean enabled) {
            this.mFailFast = enabled;
            return this;
        }

        public MMInitializer build() {
            // No field is checked here, and the initializer keeps this Builder by reference, so
            // setter calls made after build but before init still take effect.
            return new MMInitializer(this);
        }
    }

}
