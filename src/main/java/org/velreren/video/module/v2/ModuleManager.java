package org.velreren.video.module.v2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import f0.e.f.f.legacy.LegacyModule;
import f0.e.f.f.legacy.LegacyModuleImpl;
import app.modules.api.marker.ConfigMarker;
import app.modules.api.marker.EventMarker;
import app.modules.api.event.EventListener;

import java.util.List;

import org.velreren.video.module.api.qynavigation.INavigationApi;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.internal.ModuleCenter;
import org.velreren.video.module.v2.receiver.DispatcherReceiver;

import app.events.EventBusManager;
import app.compat.RouterUtils;
import cable.ipc.Cable;
import cable.ipc.CableConfig;
import cable.ipc.util.CableLog;
import cable.ipc.util.ProcessUtils2;

/**
 * Entry for module register and global event post.
 *
 * First side: init process in Application and register {@link ICommunication} for module
 * -----------------------------------------------------------------------------------------------
 * 1){@link #init(Context, String)} and  2)register all modules for servers side.
 * -----------------------------------------------------------------------------------------------
 * </p>
 *
 * Second side: get module directly and posting event quickly and easily
 * -----------------------------------------------------------------------------------------------
 * 1){@link #getModule(String, Class)} to get remote module.
 * 2)use{@link #registerEventSubscriber(Object)} to register subscriber for receiving event
 * 3)use{@link #unregisterEventSubscriber(Object)} to unregister subscriber for receiving event
 * 4)use{@link #postEvent(BaseEventBusMessageEvent)} or{@link #postGlobalEvent(BaseEventBusMessageEvent)}
 * to post event message or post event message globally
 * -----------------------------------------------------------------------------------------------
 * </p>
 *
 */
@Keep
public class ModuleManager {


    public static final String TAG = "MMV2_ModuleManager";

    public static Context sContext;
    public static String sCurrentProcessName;
    @Deprecated
    public static LegacyModule sLogger = new LegacyModuleImpl();

    public static Context getContext() {
        return sContext;
    }

    public static String getCurrentProcessName() {
        return sCurrentProcessName;
    }

    @Deprecated
    public static IQYPageApi getQYPageModel() {
        return getModule("qypage", IQYPageApi.class);
    }

    @Deprecated
    public static INavigationApi getNavigationModule() {
        return getModule("navigation", INavigationApi.class);
    }

    @Deprecated
    public static ConfigMarker getDownloadModule() {
        return getModule("download", ConfigMarker.class);
    }

    @Deprecated
    public static EventMarker getDownloadServiceModule() {
        return getModule("download_service", EventMarker.class);
    }

    public static <T> T getLocalModule(String moduleName) {
        Object module = ModuleCenter.getInstance().getModule(moduleName);
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment. Returns null when the name is not registered.
        if (module != null) {
            return (T) module;
        }
        return null;
    }

    /**
     * find module instance locally, or from its remote process through Cable
     * @param moduleName module name , like: qypage , navigation , download etc..
     * @param classObject module interface class object , like:{@link IQYPageApi}
     * @param <T> The generic object type of module interface
     * @return The generic object instance of module interface
     */
    public static <T> T getModule(String moduleName , Class<T> classObject) {


        // The same check guards both proxy paths; a null or non-interface class is reported, then
        // thrown.
        if (classObject == null || !classObject.isInterface()) {
            Throwable e = new IllegalArgumentException("Invalid module interface class");
            APMUtils.reportBizException(e, "getModule failed");
            throw new IllegalArgumentException("Invalid module interface class !");
        }

        // A module registered in this process wins over any remote one.
        Object localModuleObj = ModuleCenter.getInstance().getModule(moduleName);
        if (localModuleObj != null) {
            return (T) localModuleObj;
        }

        final String processName = ModuleCenter.getInstance().findRemoteProcess(moduleName);

        return getRemoteModuleByCable(moduleName, classObject, processName);
    }

    public static <T> T getRemoteModuleByCable(String moduleName, Class<T> classObject, String processName) {
        // With no known process, callers get a fallback proxy from RouterUtils, never null.
        if (TextUtils.isEmpty(processName)) {

            LogUtils.e(TAG, "invalid process name is empty ! Class=", classObject.getSimpleName());

            return RouterUtils.createApiProxy(classObject);
        } else {
            LogUtils.d(TAG, "getModule#Cable Class=", classObject.getSimpleName());
        }

        // Targeting the current process only logs a warning; a Cable proxy is still returned.
        if (ProcessUtils2.isCurrentProcess(Cable.getContext(), processName)) {
            CableLog.warn("Cable", "getModule isCurrentProcess");
        }

        return Cable.createProxy(classObject, moduleName, processName);
    }

    @Deprecated
    public static void registerEvent(Object subscriber) {
        EventBusManager.getInstance().register(subscriber);
    }

    /**
     * register before posting event
     * @param subscriber event subscriber
     */
    public static void registerEventSubscriber(Object subscriber) {
        EventBusManager.getInstance().register(subscriber);
    }

    @Deprecated
    public static void unregisterEvent(Object subscriber) {
        EventBusManager.getInstance().unregister(subscriber);
    }

    public static void unregisterEventSubscriber(Object subscriber) {
        EventBusManager.getInstance().unregister(subscriber);
    }

    /**
     * Post event for caller or others locally
     * @param msgEvent {@link BaseEventBusMessageEvent}
     */
    public static void postEvent(BaseEventBusMessageEvent msgEvent) {
        EventListener eventModule =
                ModuleManager.getLocalModule("message_dispatch");
        // With no local message_dispatch module the event is dropped without error.
        if (eventModule != null) {
            eventModule.onEvent(msgEvent);
        }
    }

    /**
     * Post event locally and to every remote process that has the message dispatch module.
     * @param msgEvent {@link BaseEventBusMessageEvent}
     */
    public static void postGlobalEvent(BaseEventBusMessageEvent msgEvent) {
        // The local dispatch runs first, then each remote process in list order.
        postEvent(msgEvent);

        List<String> moduleProcesses =
                ModuleCenter.getInstance().findAllRemoteProcesses("message_dispatch");
        // A null list means no remote process has the module.
        if (moduleProcesses != null) {
            for (String process : moduleProcesses) {
                EventListener eventModule =
                        ModuleManager.getRemoteModuleByCable("message_dispatch",
                                EventListener.class, process);
                eventModule.onEvent(msgEvent);
            }
        }
    }

    public static void init(Context context, String processName) {
        init(context, processName, true);
    }

    /**
     * Please use {@link MMInitializer.Builder}
     */
    public static void init(Context context, String processName, boolean registerAction) {
        // Static state is overwritten on every call; the last caller's context and name win.
        sContext = context;

        sCurrentProcessName = processName;
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = RouterUtils.getProcessName();
        }

        // An empty name is reported but init still continues.
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            LogUtils.e(TAG, "init, current process name is empty !");
            APMUtils.reportBizException(new IllegalArgumentException("Invalid process name"), "init failed");
        }

        // Runs before the receiver is registered, so it is prepared with the package name first.
        DispatcherReceiver.initAction(context.getPackageName());
        registerReceiver(context);
        // Sent only after registration, so broadcasts answering the sync have a listener.
        DispatcherReceiver.notifyToSync();
    }

    public static void initCable() {
        // The bridge is an empty anonymous subclass; the hook is a ModuleHookImpl, the type the IPC
        // proxy and bridge cast it to.
        CableConfig.bridge = new CableConfig.ServiceProvider() {
        };

        CableConfig.hook = new ModuleHookImpl();
    }

    /** The hook the IPC proxy and bridge cast CableConfig.hook to when they wrap a callback. */
    public static class ModuleHookImpl implements CableConfig.ModuleHook {
    }

    /**
     * Each call registers a new receiver; calling it twice delivers every broadcast twice.
     */
    public static void registerReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DispatcherReceiver.ACTION_MM_REGISTER);
            intentFilter.addAction(DispatcherReceiver.ACTION_MM_REGISTER_BATCH);
            intentFilter.addAction(DispatcherReceiver.ACTION_MM_SYNC);
            // From API 33 an export flag is expected; RECEIVER_NOT_EXPORTED keeps other apps from
            // reaching the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(new DispatcherReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(new DispatcherReceiver(), intentFilter);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "init, registerReceiver failed, error=", e);
            // Only debug builds rethrow; release builds log and carry on without the receiver.
            if (LogUtils.isDebug()) {
                throw e;
            }
        }
    }

    public static void registerModule(String module, ICommunication<? extends ModuleBean> communication) {
        ModuleCenter.getInstance().registerModule(module, communication);
    }

    public static void unregisterModule(String module) {
        ModuleCenter.getInstance().unregisterModule(module);
    }
}
