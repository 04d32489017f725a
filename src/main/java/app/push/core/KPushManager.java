/*
 * Singleton entry point of the push SDK. It keeps the app context, parameters and chosen channels,
 * starts and stops those channels, and routes each incoming message. init runs on HCSDK's executor
 * and needs HCConfig to already hold a unique id. It then saves the parameters to preferences,
 * registers ChannelPushManager with PushTypeUtils and hooks the IM socket callback. setPushType
 * records the channel list in memory and preferences and passes credentials to the vendor
 * managers; startWork and stopWork hand that list to PushTypeUtils. dispatchMessage refreshes the
 * notification switch, tracks the highest global message id, offers the text to the PEC parser and
 * otherwise broadcasts it within the app.
 */
package app.push.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.service.SocketBinder;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.IPush;
import com.iqiyi.pushservice.IPushMessageHandler;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.vivo.push.PushClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import app.helpers.Helpers;
import app.passport.helper.PassportHelper;
import app.push.permission.PermissionList;
import app.tab.listener.TabListenerFactory;
import im.push.PushServiceManager;
import kepler.message.KeplerExt;
import kepler.message.KeplerExtListener;
import push.handler.CommandHandler;
import push.log.LogRecoder;
import push.log.PushLog;
import push.mipush.MiPushManager;
import app.push.hw.HwPushManager;
import app.push.oppo.OppoPush;

public enum KPushManager implements IPush, IPushMessageHandler {

    INSTANCE;

    public static final String TAG = "KPush";

    /**
     * A weak reference, so the SDK does not keep the context alive. Every init and startWork call
     * replaces it, and many paths bail out once it has been cleared.
     */
    public WeakReference<Context> context = null;
    /**
     * Set by setPushType or startWork. When it is null or empty, getPushType falls back to the
     * list stored in preferences.
     */
    public CopyOnWriteArrayList<PushType> pushTypes;
    public BasicPushParam basicPushParam;
    /**
     * Refreshed from preferences on every dispatchMessage call; while it is false, no message is
     * broadcast.
     */
    public boolean isEnableNotification = true;
    /**
     * Set by stopWork and cleared by startWork. It is volatile because the start task on the
     * executor reads it to drop a start that a later stop has overtaken.
     */
    public volatile boolean isStopByUser = false;
    public String deviceId;
    /**
     * True from the start to the end of the init task's body, including the early exit when
     * HCConfig lacks an id; init returns early while it is set.
     */
    public volatile boolean isInitRunning = false;

    KPushManager() {
    }

    @Override
    @Deprecated
    public void db(boolean isDebug) {
        PushLog.infoWithTag(TAG, "enableDebugMode debugEnabled = " + isDebug);
        // Turns SDK logging on or off through PushLog's shared static flag.
        PushLog.enabled = isDebug;
    }

    @Override
    public void dispatchMessage(long msgId, int appId, String message, long createTime, boolean isInstance, boolean highPriority) {
        // step1. 更新通知栏开关
        Context prefContext = context.get();
        if (prefContext == null) {
            PushLog.infoWithTag("QiyiPrefUtils", "getPlatform error context = null");
            isEnableNotification = true;
        } else {
            isEnableNotification = TabListenerFactory.getBoolean(prefContext, "notification_enable", true);
        }
        // Without a context nothing below can save state or send a broadcast, so the message is
        // dropped.
        if (context.get() == null)
            return;

        // step2. global msg id
        byte type = (byte) (((msgId & 0xF0) >> 4) & 0x0F);
        if (type == 6) {
            // 全局消息
            PushLog.infoFormatted(TAG, "dispatchMsg, msgId(%s) is a global message", msgId);
            // Keeps only the highest global id seen, so an older or repeated id leaves the saved
            // value unchanged.
            if (msgId > TabListenerFactory.getGlobalMsgId(context.get())) {
                PushLog.infoWithTag(TAG, "update the global msgID in SP");
                TabListenerFactory.setGlobalMsgId(context.get(), msgId);
            }
        }

        // step3. parse pec message
        boolean parsed = false;
        Context context = this.context.get();
        // Offers every message to the PEC parser. A non-null result goes to PassportHelper and, if
        // one is registered, to the listener set through setPECListener, and the message counts as
        // parsed. An exception leaves parsed false, so the message can still take the broadcast
        // path below.
        try {
            KeplerExt keplerExt = KeplerExt.parse(message);
            if (keplerExt != null) {
                PushLog.infoWithTag("PushExtManager", "processMessage, ext:" + keplerExt);
                PassportHelper.sendPecMessage(context, keplerExt);
                if (PassportHelper.sessionHolder != null) {
                    PushLog.infoWithTag("PushExtManager", "processMessage, onPushExtReceive");
                    PassportHelper.sessionHolder.onExtReceived(keplerExt);
                }
                parsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // step4. dispatch message to others
        List<PushType> pushTypes = getPushType();
        if (pushTypes == null)
            return;

        boolean havePec = false;
        boolean haveNexus = false;
        for (PushType pushType : pushTypes) {
            if (pushType.value() == PushType.PEC.value()) {
                havePec = true;
            } else if (pushType.value() == PushType.TIGASE_PUSH.value()) {
                haveNexus = true;
            }
        }
        // If PEC is enabled and the message parsed as PEC, it stops here. Otherwise, with
        // notifications on, it is broadcast only when TIGASE is in the list and the message did
        // not parse. For example, with the list [TIGASE, PEC] and a non-PEC message, havePec is
        // true but parsed is false, so the message goes on and is broadcast.
        if (havePec && parsed)
            return;

        if (!isEnableNotification) // 通知栏开关关闭，直接返回
            return;

        if (haveNexus && !parsed) {
            context = this.context.get();
            // A negative appId ends the dispatch with a log.
            if (context == null || appId < 0) {
                PushLog.infoWithTag("PushUtils", "sendMessage error appId = " + appId);
                return;
            }

            Intent intent = Helpers.buildActionIntent("com.iqiyi.pushsdk.IM_PUSH_MSG", "msg", message);
            intent.putExtra("type", String.valueOf(PushType.TIGASE_PUSH.value()));
            intent.putExtra("im_push_appid", appId);
            intent.putExtra("im_push_msgid", msgId);
            intent.putExtra("create_time", createTime);
            intent.putExtra("is_instance", isInstance);
            intent.putExtra("high_priority", highPriority);
            // setPackage limits delivery to receivers in this app's own package; the extras carry
            // the original message fields to them.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void enableNotification(boolean enable) {
        PushLog.infoWithTag(TAG, "enableNotification isEnabled = " + enable);
        // Only saves the value; dispatchMessage picks it up on the next message. With no live
        // context the call does nothing beyond the log.
        if (context != null && context.get() != null) {
            Context prefContext = context.get();
            if (prefContext == null) {
                PushLog.infoWithTag("QiyiPrefUtils", "setNotificationEnable error context = null");
            } else {
                TabListenerFactory.putBoolean(prefContext, "notification_enable", enable);
            }
        }
    }

    /**
     * 获取保存的上下文
     *
     * @return 上下文
     */
    public Context getContext() {
        // Returns null once the stored context has been garbage-collected.
        return context.get();
    }

    /**
     * 获取PushSDK的deviceID
     *
     * @return SDK的唯一标识符
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取kepler登录态token
     *
     * @param context 上下文
     * @return kepler登录态
     */
    @Override
    public String getIqiyiToken(Context context) {
        return TabListenerFactory.getIqiyiToken(context);
    }

    // 获取当前设置的PushType
    @Override
    public List<PushType> getPushType() {
        // 接口设置的优先
        if (pushTypes != null && pushTypes.size() > 0)
            return pushTypes;

        // When no in-memory list is set, the list is read through TabListenerFactory from
        // preferences; without a context the result is null.
        if (context == null || context.get() == null)
            return null;

        return TabListenerFactory.getPushTypes(context.get());
    }

    /**
     * 初始化PushSDK
     *
     * @param context   上下文
     * @param pushParam BasicParam
     */
    @Override
    public synchronized void init(final Context context, final BasicPushParam pushParam) {
        Log.d("IM_PS", "[" + TAG + "] " + "push init versionName: v2.7.26 buildDate: 210415-1446");

        // step1. 拿到基础信息
        if (pushParam != null)
            basicPushParam = pushParam;

        // step2. 把上下文存下来
        this.context = new WeakReference<>(context);
        // The context is replaced before the running check, so even a call that returns early
        // updates the context used by later calls.
        if (this.context.get() == null)
            return;

        // step3. 已在初始化中则不重复执行
        if (isInitRunning) {
            return;
        }

        // Setup runs on HCSDK's executor, so init returns before it finishes; deviceId and the
        // saved preferences are not ready when the call returns.
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                isInitRunning = true;

                PushLog.info("KPush-Init start running.");

                // step4. deviceId
                HCConfig config = HCSDK.INSTANCE.getConfig();
                // HCConfig must carry a unique id before init runs. Otherwise the task clears
                // isInitRunning and ends, leaving deviceId unset and ChannelPushManager
                // unregistered.
                if (config == null || TextUtils.isEmpty(config.getUniqueId())) {
                    PushLog.infoWithTag(TAG, "Please initialize HCConfig first, deviceId is null.");
                    isInitRunning = false;
                    return;
                }

                deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();

                // step5. save info
                if (pushParam != null) {
                    PushLog.infoWithTag(TAG, basicPushParam.logString());

                    // The stored id is the appId followed by the device id, cut to 64 characters.
                    // For example, appId 1001 and a 62-character device id give 66 characters, of
                    // which the first 64 are saved.
                    String id = basicPushParam.getAppId() + deviceId;
                    if (id.length() > 64)
                        id = id.substring(0, 64);

                    Context tokenContext = KPushManager.this.context.get();
                    if (tokenContext == null) {
                        PushLog.infoWithTag("QiyiPrefUtils", "setImToken error context = null");
                    } else if (TextUtils.isEmpty(id)) {
                        PushLog.infoWithTag("QiyiPrefUtils", "setImToken error deviceId = null");
                    } else {
                        TabListenerFactory.putString(tokenContext, "IM_Push_DeviceId", id);
                    }

                    Context appIdContext = KPushManager.this.context.get();
                    int appId = basicPushParam.getAppId();
                    // An appId of 0 is saved and only negative values are skipped, whereas
                    // platform below must be positive, so 0 is not saved.
                    if (appIdContext != null && appId >= 0) {
                        TabListenerFactory.putInt(appIdContext, "appId", appId);
                    } else {
                        PushLog.infoWithTag("QiyiPrefUtils", "setAppId error context = null appId = " + appId);
                    }

                    Context platformContext = KPushManager.this.context.get();
                    int platform = basicPushParam.getPlatform();
                    if (platformContext != null && platform > 0) {
                        TabListenerFactory.putInt(platformContext, "platform", platform);
                    } else {
                        PushLog.infoWithTag("QiyiPrefUtils", "setPlatform error context = null platform = " + platform);
                    }

                    Context osPlatformContext = KPushManager.this.context.get();
                    int osPlatform = basicPushParam.getOsPlatform();
                    if (osPlatformContext == null) {
                        PushLog.infoWithTag("QiyiPrefUtils", "set OsPlatform error context = null || value = null");
                    } else {
                        // An osPlatform of 0 is stored as -1; any other value is stored as it is.
                        TabListenerFactory.putInt(osPlatformContext, "kepler_push_os_platform", osPlatform == 0 ? -1 : osPlatform);
                    }

                    TabListenerFactory.saveString(KPushManager.this.context.get(), "appVer", basicPushParam.getAppVer());

                    // 第三方推送使用的参数信息
                    if (!TextUtils.isEmpty(basicPushParam.getDeviceIdentifier())) {
                        TabListenerFactory.saveString(KPushManager.this.context.get(), "kepler_push_channel", basicPushParam.getChannel());
                        TabListenerFactory.saveString(KPushManager.this.context.get(), "kepler_push_os_version", basicPushParam.getOsVersion());
                        TabListenerFactory.saveString(KPushManager.this.context.get(), "kepler_push_region", basicPushParam.getRegion());
                        TabListenerFactory.saveString(KPushManager.this.context.get(), "kepler_push_ua", basicPushParam.getUa());
                        TabListenerFactory.saveString(KPushManager.this.context.get(), "kepler_push_device_identifier", basicPushParam.getDeviceIdentifier());
                    }

                }

                // Each run registers a fresh ChannelPushManager; its dispatch table is static, so
                // every instance shares it.
                PushTypeUtils.INSTANCE.setPtImplement(new ChannelPushManager());

                // step6. logcat
                LogRecoder.getInstance(context);

                // step7. start im-push
                PushLog.info("KPush-Init start im-push.");
                // PushServiceManager gets the context and its socket callback is added to
                // SocketBinder before any start. The IM service is started here only if the nexus
                // connector already reports a connection.
                PushServiceManager.setContext(KPushManager.this.context.get());
                PushLog.infoWithTag("ImPushServiceManager", "setPushCallback");
                SocketBinder.INSTANCE.addCallback(PushServiceManager.mInstance.socketCallback);

                if (Connector.INSTANCE.isNexusConnected()) {
                    PushServiceManager.startWork(false);
                }

                PushLog.info("KPush-Init end run.");
                // isInitRunning is cleared before the permission and receiver checks, so a new
                // init can begin while those checks are still running.
                isInitRunning = false;

                // step8. check permissions and receivers
                HCTools.checkPermissions(context, PermissionList.PERMISSIONS);
                HCTools.checkReceivers(context, new String[]{"com.iqiyi.pushsdk.PUSH_MSG"});
            }
        });
    }

    @Override
    public void initSpecifiedPush(PushType pushType) {
        // Types are compared by value(). Each branch copies that type's credentials into the
        // vendor manager's fields and logs only whether they are empty, never the values. FLYME,
        // VIVO and any other type change nothing.
        if (pushType.value() == PushType.MI_PUSH.value()) {
            String appId = pushType.getId();
            String appKey = pushType.getKey();
            MiPushManager miPushManager = MiPushManager.instance;
            miPushManager.appId = appId;
            miPushManager.appKey = appKey;

            PushLog.infoWithTag("MiPushServiceManager", Helpers.newBuilderOf("appId isEmpty: ")
                    .append(TextUtils.isEmpty(appId))
                    .append(", appKey isEmpty: ").append(TextUtils.isEmpty(appKey)).toString());
        } else if (pushType.value() == PushType.FLYME_PUSH.value()) {

        } else if (pushType.value() == PushType.OP_PUSH.value()) {
            String appKey = pushType.getKey();
            String appSecret = pushType.getSecret();
            OppoPush oppoPush = OppoPush.instance;
            oppoPush.appKey = appKey;
            oppoPush.appSecret = appSecret;

            L.d(Helpers.newBuilderOf("[OpPushServiceManager] appKey isEmpty: ").append(TextUtils.isEmpty(appKey))
                    .append(", appSecret isEmpty: ").append(TextUtils.isEmpty(appSecret))
                    .toString());
        } else if (pushType.value() == PushType.HW_PUSH.value()){
            String appId = pushType.getId();
            HwPushManager.appId = appId;

            L.d(Helpers.newBuilderOf("[HwPushServiceManager] appId isEmpty: ").append(TextUtils.isEmpty(appId))
                    .toString());
        } else if (pushType.value() == PushType.VIVO_PUSH.value()) {

        }
    }

    @Override
    public boolean isAresAccessible() {
        // True only when the nexus connector reports a connection and PushServiceManager's connect
        // flag is also set.
        return Connector.INSTANCE.isNexusConnected() && PushServiceManager.mConnect;
    }

    public boolean isInitRunning() {
        return isInitRunning;
    }

    /**
     * 当前设备是否支持vivo
     *
     * @return true：支持vivo，false：不支持vivo
     */
    @Override
    public boolean isSupportVivo() {
        // Asks the vivo client, built from the stored context, whether this device supports vivo
        // push.
        return PushClient.getInstance(context.get()).isSupport();
    }

    /**
     * 设置PEC一阶管道监听器
     *
     * @param listener 监听器
     */
    @Override
    public void setPECListener(Object listener) {
        // Anything that is not a KeplerExtListener, including null, is ignored and leaves the
        // previous listener in place.
        if (listener != null && listener instanceof KeplerExtListener) {
            PassportHelper.sessionHolder = (KeplerExtListener) listener;
        }
    }

    /**
     * 当前应用是否授予了所有必须的权限
     *
     * @param granted true:3方推送权限的申请结果
     */
    @Override
    public void setPermissionRequest(boolean granted, Object listener) {
        // Saves the grant result. The listener is kept only if it is a CommandHandler, and it is
        // stored as the Mi receiver's static callback.
        TabListenerFactory.setPermissionGranted(context.get(), granted);
        if (listener != null && listener instanceof CommandHandler) {
            MiPushMessageReceiver.permissionCallback = (CommandHandler) listener;
        }
    }

    /**
     * 指定支持的推送类型
     *
     * @param pushTypes 推送类型
     */
    @Override
    public void setPushType(List<PushType> pushTypes) {
        // Copies the caller's list, so later changes to it do not reach here. An empty list is not
        // saved, and the previously saved list stays. For example, setPushType of an empty list
        // leaves pushTypes empty and getPushType returning the saved list.
        this.pushTypes = new CopyOnWriteArrayList<>(pushTypes);

        // save
        Context context = this.context.get();
        if (context == null) {
            PushLog.infoWithTag("QiyiPrefUtils", "setPushType error context = null");
        } else if (pushTypes != null && pushTypes.size() != 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < pushTypes.size(); i++) {
                array.put(pushTypes.get(i).toString());
            }
            TabListenerFactory.putString(context, "push_type", array.toString());
        }

        String log = "";
        for (PushType pushType : pushTypes) {
            log = Helpers.concatToBuilder(log, " ").append(pushType.name()).toString();
            // Runs for every type in list order, so the vendor credentials are set as soon as the
            // list is.
            initSpecifiedPush(pushType);
        }
        PushLog.infoWithTag(TAG, Helpers.newBuilderOf("Push type list size is ")
                .append(pushTypes.size()).append(":").append(log).toString());
    }

    @Override
    public void startWork(Context context) {
        PushLog.infoWithTag(TAG, "enableDebugMode startWork");

        // step1. 把上下文存下来
        this.context = new WeakReference<>(context);
        if (this.context.get() == null)
            return;

        PushLog.infoWithTag(TAG, "gStartWork");
        // The stop flag is cleared on the caller's thread before queueing. A stopWork that arrives
        // after this point but before the task runs therefore makes the task drop the start.
        isStopByUser = false;

        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<PushType> pushTypes = getPushType();
                if (pushTypes == null || pushTypes.size() == 0) {
                    PushLog.infoWithTag(TAG, "gStartWork error type empty");
                    return;
                }

                // Keeps the resolved list, which may have come from preferences, in memory, so
                // later getPushType calls return this same list.
                KPushManager.this.pushTypes = new CopyOnWriteArrayList<>(pushTypes);

                // stopWork may have been called before this task ran on the worker thread.
                if (isStopByUser) {
                    PushLog.infoWithTag(TAG, "isStopByUser return");
                    // Clearing the list on abort makes later getPushType calls fall back to the
                    // saved list.
                    KPushManager.this.pushTypes = null;
                    return;
                }

                PushTypeUtils.INSTANCE.startPushService(KPushManager.this.context.get(), KPushManager.this.pushTypes);
            }
        });
    }

    @Override
    public void stopWork() {
        PushLog.infoWithTag(TAG, "enableDebugMode stopWork");
        // The flag is set first so that a queued start task that has not yet run backs off.
        isStopByUser = true;
        PushTypeUtils.INSTANCE.stopPushService(context.get());
    }
}
