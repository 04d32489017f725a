/*
 * Serves as the process-wide hub through which modules find each other and exchange events.
 * getModule looks modules up by name. It returns cached instances from mModules, otherwise
 * resolves them through ModuleCenter and caches them, and falls back to placeholder
 * implementations when nothing resolves. Integer events go through mEventPool: registerEvent
 * records which client names want an event and which ModuleBean subclass to build for them.
 * notifyEvent then builds one bean per subscriber by reflection and delivers it on the main
 * thread. Object events and lifecycle hooks go to the EventMetro singleton.
 */
package org.velreren.video.module.icommunication;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.compat.RouterUtils;
import app.module.comm.EmptyCommunication;
import base.app.module.bridge.communication.empty.EmptyPassport;
import base.app.module.bridge.communication.host.HostServiceBinder;
import app.modules.api.marker.ConfigMarker;
import f0.e.f.f.legacy.ModuleConfig;
import f0.e.f.f.legacy.ModuleResolver;
import org.greenrobot.eventbus.EventBus;
import base.event.metro.EventMetro;
import base.event.metro.EventMetroConfig;
import base.event.metro.index.EventIndex;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.internal.ModuleCenter;

/**
 * 模块之间相互通讯桥梁
 */
@Keep
public class ModuleManager {

    public final static String TAG = "ModuleManager";

    // 用于存储moduleName-ICommunication
    public ConcurrentHashMap<String, ICommunication> mModules = new ConcurrentHashMap<>(
            ModuleConfig.poolSize);

    // 用于存储所有的事件订阅者的消息池
    public ConcurrentHashMap<Integer, Map<String, Class<? extends ModuleBean>>> mEventPool = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, ICommunication> availableModules = new ConcurrentHashMap<>();

    public Context mGlobalContext;
    /*进程名称*/
    public String mProcessName;
    /*是否在主进程*/
    public boolean isHostProcess;

    /*是否使用中台的事件总线*/
    public boolean isUseEventMetroForBiz;

    public ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Bound to the main looper, so everything notifyEvent posts here runs on the main thread in
     * posting order, whatever thread called notifyEvent.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public Context getGlobalContext() {
        return mGlobalContext;
    }

    public void setIsHostProcess(boolean isHostProcess) {
        this.isHostProcess = isHostProcess;
    }

    public boolean isHostProcess() {
        return isHostProcess;
    }

    public void setBindServiceRetryTime(int bindServiceRetryTime) {
        HostServiceBinder.bindServiceRetryTime = bindServiceRetryTime;
    }

    /**
     * The context is stored before any bind starts. The bind runs only when isBindHostProcess is
     * true, and its callback only logs success using the current mProcessName.
     */
    public void setGlobalContext(Context context, boolean isBindHostProcess) {
        mGlobalContext = context;

        if (isBindHostProcess) {
            HostServiceBinder.Holder.instance.bindService(new HostServiceBinder.BindServiceCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.v("BaseCommunication",
                            "setGlobalContext: ",
                            mProcessName,
                            " bind host Process Success！");
                }
            });
        }
    }

    public void setProcessName(String processName) {
        mProcessName = processName;
    }

    public String getProcessName() {
        // When no name was set or it is empty, RouterUtils supplies one on first use, and that
        // result is cached for later calls.
        if (TextUtils.isEmpty(mProcessName)) {
            mProcessName = RouterUtils.getProcessName();
        }
        return mProcessName;
    }

    /**
     * 使用宿主进程配置进行初始化
     */
    public void init(Application application, String processName, boolean isHostProcess, int bindServiceRetryTime, boolean isBindHostProcess) {
        // The retry count is written to HostServiceBinder before setGlobalContext, so it is
        // already in place when that call starts the bind. The application context is kept rather
        // than the application passed in.
        setProcessName(processName);
        setIsHostProcess(isHostProcess);
        setBindServiceRetryTime(bindServiceRetryTime);
        setGlobalContext(application.getApplicationContext(), isBindHostProcess);
    }

    /**
     * 初始化事件总线
     */
    public void initEventMetro(String vip, String tag) {
        EventMetro metro = EventMetro.Holder.instance;
        metro.vip = vip;
        metro.tag = tag;
    }

    /**
     * 注册生命周期全局监听
     */
    public void registerLifecycle(Application application) {
        registerLifecycle(application, null);
    }

    /**
     * 注册生命周期全局监听
     */
    public void registerLifecycle(Application application, Application.ActivityLifecycleCallbacks listener) {
        EventMetro.Holder.instance.registerLifecycle(application, listener);
    }

    /**
     * 全局订阅监听
     */
    public void registerSubscriber(ICommunication iCommunication) {
        EventBus eventBus = EventMetro.Holder.instance.getEventBus();
        // EventBus refuses to register the same subscriber twice, so this check makes repeated
        // calls harmless.
        if(!eventBus.isRegistered(iCommunication)){
            eventBus.register(iCommunication);
        }
    }

    /**
     * Object events go through EventMetro, separately from the integer events that notifyEvent
     * delivers from mEventPool.
     */
    public void sendEvent(Object event) {
        EventMetro.Holder.instance.post(event);
    }

    /**
     * 注册模块
     *
     * @param iCommunication 模块实例
     */
    public void registerModule(String moduleName, ICommunication iCommunication) {
        // Empty names and null modules are ignored without error. A module already stored under
        // the same name is replaced.
        if (!TextUtils.isEmpty(moduleName) && iCommunication != null) {
            LogUtils.d(TAG, "ModuleManager->registerModule: ", moduleName);
            mModules.put(moduleName, iCommunication);
        }
    }

    /**
     * 注销模块
     */
    public void unregisterModule(String moduleName) {
        if (!TextUtils.isEmpty(moduleName)) {
            LogUtils.v(TAG, "ModuleManager->unregisterModule:", moduleName);
            mModules.remove(moduleName);
        }
    }

    public void addEventIndex(EventIndex eventIndex) {
        EventMetroConfig config = EventMetro.Holder.instance.config;
        // The index list is created on first use with room for 50 entries. Indexes are appended in
        // call order, and duplicates are not filtered.
        if (config.eventIndexes == null) {
            config.eventIndexes = new ArrayList<>(50);
        }
        config.eventIndexes.add(eventIndex);
    }

    /**
     * 获取指定模块功能实例（带缓存）
     *
     * @param moduleName 模块名称
     * @return ICommunication 实例
     */
    public <T extends ModuleBean> ICommunication<T> getModule(String moduleName, boolean fetchEmptyCommunication) {
        // Lookup order is the cached instance first, then the provider ModuleCenter gives for the
        // name, whose result is cached via registerModule. If nothing resolves,
        // ModuleConfig.enabled turns the miss into an IllegalStateException. Otherwise
        // getDefaultModule supplies a fallback that is not cached, so the next call tries to
        // resolve again.
        if (!TextUtils.isEmpty(moduleName)) {
            LogUtils.d(TAG, "ModuleManager->getModule: ", moduleName);
            ICommunication iCommunication = mModules.get(moduleName);
            if (iCommunication == null) {
                ModuleResolver moduleProvider = ModuleCenter.getInstance().getModuleProvider(moduleName);
                if (moduleProvider != null) {
                    iCommunication = (ICommunication) moduleProvider.resolve(moduleName);
                }

                if (iCommunication != null) {
                    registerModule(moduleName, iCommunication);
                } else {
                    if (ModuleConfig.enabled) {
                        throw new IllegalStateException(moduleName + " module not found !");
                    } else {
                        iCommunication = getDefaultModule(moduleName, fetchEmptyCommunication);
                    }
                }
            }
            return iCommunication;
        } else {
            LogUtils.e(TAG, "ModuleManager->getModule fail: ", moduleName);
            // An empty name skips the cache and the providers. With a null name, getDefaultModule
            // can never return the passport placeholder.
            return getDefaultModule(null, fetchEmptyCommunication);
        }
    }

    private <T extends ModuleBean> ICommunication<T> getDefaultModule(String name, boolean fetchEmptyCommunication) {
        // The name passport gets the shared EmptyPassport instance whatever the flag. For other
        // names, true gives null and false gives a new EmptyCommunication on each call, so
        // getModule with false never returns null.
        if ("passport".equals(name)) {
            return (ICommunication<T>) EmptyPassport.Holder.instance;
        }

        return fetchEmptyCommunication ? null : new EmptyCommunication<>();
    }

    /**
     * Only the first registration of a client for an event counts: a repeat with a different class
     * is ignored. Empty client names are skipped, and a null class makes the ConcurrentHashMap
     * throw NullPointerException.
     */
    public synchronized void registerEvent(int event, String clientName, Class<? extends ModuleBean> clazz) {
        if (!TextUtils.isEmpty(clientName)) {
            Map<String, Class<? extends ModuleBean>> moduleList = mEventPool.get(event);
            if (moduleList != null) {
                if (!moduleList.containsKey(clientName)) {
                    moduleList.put(clientName, clazz);
                    LogUtils.v(TAG, "ModuleManager->registerEvent->moduleName:", clientName, ",event:", event, ",size:", moduleList.size());
                }
                return;
            }
            // The first client for an event creates the inner map. The method lock keeps two
            // concurrent first registrations from each creating a map and one overwriting the
            // other.
            moduleList = new ConcurrentHashMap<>();
            moduleList.put(clientName, clazz);

            mEventPool.put(event, moduleList);
            LogUtils.v(TAG, "ModuleManager->registerEvent->moduleName:", clientName, ",event:", event, ",size:", 1);
        }
    }

    public synchronized void unregisterEvent(int event, String clientName) {
        if (!TextUtils.isEmpty(clientName)) {
            LogUtils.i(TAG, "ModuleManager->start unregisterEvetn...");
            Map<String, Class<? extends ModuleBean>> clientList = mEventPool.get(event);
            if (clientList != null) {
                // Removes at most the one entry whose key equals clientName. The inner map stays
                // in mEventPool even when it becomes empty.
                Iterator<?> iterator = clientList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (clientName.equals(entry.getKey())) {
                        iterator.remove();
                        LogUtils.v(TAG, "ModuleManager->unregister success!");
                        break;
                    }
                }
            }
        }
    }

    /**
     * 广播事件（该方法可以在子线程中执行）
     *
     * @param event 事件
     */
    public synchronized void notifyEvent(int event) {
        notifyEvent(event, null);
    }

    /**
     * 传递有数据的广播事件
     */
    public synchronized void notifyEvent(int event, Parcelable data) {
        final Parcelable finalData = data;
        final int finalEvent = event;
        // Events with no subscribers do nothing. Each subscriber's module is resolved on the
        // calling thread, so a name with no module throws here when ModuleConfig.enabled is set,
        // and otherwise gets a placeholder.
        Map<String, Class<? extends ModuleBean>> notifyModules = mEventPool.get(event);
        if (notifyModules != null) {
            for (Map.Entry<String, Class<? extends ModuleBean>> entry : notifyModules.entrySet()) {
                String moduleName = entry.getKey();

                final ICommunication module = getModule(moduleName, false);
                if (module != null) {
                    LogUtils.v(TAG, "ModuleManager->notifyEvent success! and moduleName is:", moduleName);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later on the main thread, outside this method's lock. The
                            // subscriber's class must declare a constructor taking one int, which
                            // receives 0xc00000 | event; for example, event 3 gives 0xc00003. The
                            // same data object is set on every subscriber's bean. Reflection or
                            // delivery errors are printed and dropped, so one failing subscriber
                            // does not affect the others.
                            Class<? extends ModuleBean> clazz = entry.getValue();
                            try {
                                Constructor<? extends ModuleBean> constructor = clazz.getDeclaredConstructor(int.class);
                                constructor.setAccessible(true);
                                ModuleBean moduleBean = constructor.newInstance(0xc00000 | finalEvent);
                                moduleBean.setEventData(finalData);
                                //发送moduleBean到ICommunication的具体业务实例
                                module.sendDataToModule(moduleBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The named getters from here to getPluginCenterModule each pass a fixed module name with
     * fetchEmptyCommunication false. An unknown name therefore yields a placeholder rather than
     * null, or throws when ModuleConfig.enabled is set.
     */
    public <T extends ModuleBean> ICommunication<T> getInitLoginModule() {
        return getModule("initlogin", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDownloadServiceModule() {
        return getModule("download_service", false);
    }

    public <T extends ModuleBean> ICommunication<T> getFingerPrintModule() {
        return getModule("fingerprint", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPassportModule() {
        return getModule("passport", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDlanModule() {
        return getModule("qy_dlan_module", false);
    }

    public <T extends ModuleBean> ICommunication<T> getMessageDispatchModule() {
        return getModule("message_dispatch", false);
    }

    public <T extends ModuleBean> ICommunication<T> getClientModule() {
        return getModule("qiyi_client", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPayModule() {
        return getModule("pay", false);
    }

    public <T extends ModuleBean> ICommunication<T> getTrafficModule() {
        return getModule("traffic", false);
    }

    public <T extends ModuleBean> ICommunication<T> getMyMainModule() {
        return getModule("mymain", false);
    }

    public <T extends ModuleBean> ICommunication<T> getAIVoiceModule() {
        return getModule("aivoice", false);
    }

    public <T extends ModuleBean> ICommunication<T> getFinanceModule() {
        return getModule("finance", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPluginModule() {
        return getModule("plugins", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPlayerModule() {
        return getModule("player", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDebugCenterModule() {
        return getModule("debug_center", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDanmakuModule() {
        return getModule("danmaku", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDownloadModule() {
        return getModule("download", false);
    }

    public <T extends ModuleBean> ICommunication<T> getTrafficForPluginModule() {
        return getModule("traffic_for_plugin", false);
    }

    public <T extends ModuleBean> ICommunication<T> getShareModule() {
        return getModule("share", false);
    }

    @Deprecated
    public <T extends ModuleBean> ICommunication<T> getQYPageModule() {
        return getModule("qypage", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPaoPaoModule() {
        return getModule("paopao", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDeliverModule() {
        return getModule("deliver", false);
    }

    public <T extends ModuleBean> ICommunication<T> getCollectionModule() {
        return getModule("collection", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPlayRecordModule() {
        return getModule("playrecord", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPluginCenterModule() {
        return getModule("plugincenter", false);
    }

    /**
     * Delegates to the v2 ModuleManager rather than calling getModule here.
     */
    @Deprecated
    public <T extends ModuleBean> ConfigMarker getDownloadApiModule() {
        return org.velreren.video.module.v2.ModuleManager.getDownloadModule();
    }

    @Deprecated
    public <T extends ModuleBean> IQYPageApi getQYPageApiModule() {
        return org.velreren.video.module.v2.ModuleManager.getQYPageModel();
    }

    public boolean isUseEventMetroForBiz() {
        return isUseEventMetroForBiz;
    }

    public void setUseEventMetroForBiz(boolean useEventMetroForBiz) {
        isUseEventMetroForBiz = useEventMetroForBiz;
    }

    /**
     * Holder-class singleton: the instance is created when getInstance first touches this class,
     * and class initialization runs only once even when the first calls come from several threads.
     */
    public static class InstanceHolder {
        public static final ModuleManager instance = new ModuleManager();
    }
}
