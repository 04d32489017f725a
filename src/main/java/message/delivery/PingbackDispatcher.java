/*
 * Sends built delivery URLs as pingbacks and holds state shared with MessageDelivery: a lazily
 * created singleton, the single-thread executor that MessageDelivery.deliver uses for main-thread
 * calls, and the cached passport uid. getInstance keeps trying, on each call until one succeeds,
 * to register a receiver that refreshes that uid on login and logout broadcasts. deliver hands an
 * event object to MessageDelivery.deliver with a callback. pingback_qos URLs go out through
 * sendPingback with retry enabled. Other URLs, while isDeliverMBD stays true, go through
 * sendPingbackTask. Each send path clears the PooledItem and returns it to its pool after sending.
 */
package message.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import base.StringUtils;
import log.core.DebugLog2;
import app.pool.PooledItem;
import org.velreren.android.pingback.Pingback;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;
import f0.e.a.d.appender.SimplePingbackAppender;
import app.qos.events.QosEvent;
import app.qos.events.MdbQosEvent;
import app.qos.events.PingbackQosEvent;
import fingerprint.core.FingerPrintUtils;

/**
 * 用于发送处理pingback
 */
public class PingbackDispatcher {
    public static volatile PingbackDispatcher instance;
    /**
     * Set only after a successful registration. It is read and written inside the synchronized
     * getInstance, so a failed registration is retried on the next call.
     */
    public static boolean receiverRegistered;
    /**
     * The executor has one worker thread at priority NORM_PRIORITY - 1 (4), so queued deliveries
     * run serially in submission order.
     */
    public final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "MessageDelivery_singlePool");
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    });

    public final PassportInfo2 passportInfo = new PassportInfo2();

    public PingbackDispatcher() {
        // uid is filled when the dispatcher is built, before any broadcast arrives.
        passportInfo.refresh();
    }

    /**
     * Synchronization ensures a single instance and a single successful registration. instance is
     * assigned before the receiver exists, so the receiver's reference to instance is non-null
     * whenever a broadcast arrives.
     */
    public static synchronized PingbackDispatcher getInstance() {
        if (instance == null) {
            instance = new PingbackDispatcher();
        }
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(PassportInfo2.PASSPORT_ACTION_BROAD_LOGIN);
            filter.addAction(PassportInfo2.PASSPORT_ACTION_BROAD_LOGOUT);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Switching on a null String throws NullPointerException, so an intent without
                    // an action is dropped first.
                    if (intent.getAction() == null) {
                        return;
                    }
                    String action = intent.getAction();
                    switch (action) {
                        case PassportInfo2.PASSPORT_ACTION_BROAD_LOGIN:
                        case PassportInfo2.PASSPORT_ACTION_BROAD_LOGOUT:
                            instance.passportInfo.refresh();
                            break;
                    }
                }
            };
            try {
                DebugLog2.debug("MessageDelivery", "registerReceiver");
                // The receiver is registered on QyContext's internal context. Each caught
                // exception is logged and leaves receiverRegistered false.
                QyContext.internal_getContext().registerReceiver(receiver, filter);
                DebugLog2.debug("MessageDelivery", "registered");
                receiverRegistered = true;
            } catch (SecurityException e) {
                FingerPrintUtils.logException(e);
            } catch (IllegalArgumentException e) {
                FingerPrintUtils.logException(e);
            } catch (UndeclaredThrowableException e) {
                FingerPrintUtils.logException(e);
            }
        }
        return instance;
    }


    /**
     * 直接投递pingback
     */
    public static void sendPingback(PingbackDispatcher service, PooledItem item) {
        // A null item or an empty URL does nothing, and such an item is not returned to the pool.
        if (item != null && StringUtils.isNotEmpty(item.value)) {
            DebugLog2.debugArgs("MessageDelivery", "addPingBackTask url:", item.value);
            Pingback pingback = Pingback.obtainDefault();
            pingback.setUrl(item.value);
            pingback.paramAppender = SimplePingbackAppender.getInstance();
            pingback.enableRetry();
            pingback.send();
            // The URL is cleared before release so a reused item does not carry it. The caller
            // must not touch the item after this call.
            item.value = null;
            PooledItem.pool.release(item);
        }
    }

    /**
     * The action strings are used by both the intent filter and the switch in getInstance, so a
     * change must keep the two in step.
     */
    public static class PassportInfo2 {
        static final String PASSPORT_ACTION_BROAD_LOGIN = "IPassportAction.BroadCast.LOGIN";
        static final String PASSPORT_ACTION_BROAD_LOGOUT = "IPassportAction.BroadCast.LOGOUT";

        public String uid;

        /**
         * Overwrites uid with whatever the host-process passport module returns, including a null
         * result.
         */
        public void refresh() {
            uid = ModuleManager
                    .getInstance()
                    .getPassportModule()
                    .getDataFromHostProcessModule(PassportExBean.obtain(103));
        }
    }

    /**
     * 检查url，发送pingback
     *
     * @param guaranteed 是否保证投递， false表示只尝试投递一次，不保证送达
     */
    public final void sendPingbackTask(PooledItem item, boolean guaranteed) {
        if (item != null && StringUtils.isNotEmpty(item.value)) {
            DebugLog2.debugArgs("MessageDelivery", "addPingBackTask url:", item.value);
            Pingback pingback = Pingback.obtainDefault();
            pingback.setUrl(item.value);
            // Qos投递不添加底下的参数,Mdb等已添加过公共参数
            pingback.addDefaultParams = false;
            pingback.guaranteed = guaranteed;
            // A guaranteed send gets retryTimes 0, and an unguaranteed one gets -1.
            pingback.retryTimes = guaranteed ? 0 : -1;
            pingback.send();
            item.value = null;
            PooledItem.pool.release(item);
        }
    }

    /**
     * 投递唯一入口
     */
    public void deliver(final Context context, final Object object) {
        // This is a debug-only stack-trace log for QosEvent and PingbackQosEvent. Delivery still
        // goes ahead afterwards.
        if (DebugLog2.enabled &&
                (object instanceof PingbackQosEvent || object instanceof QosEvent)
        ) {
            DebugLog2.error("MessageDelivery",
                    Log.getStackTraceString(new Exception("展点Pingback 1.0下线！请使用 PingbackMaker.act 方法")));
        }
        MessageDelivery.deliver(context, object, new MessageDelivery.DeliveryCallback() {
            @Override
            public void onPingbackUrl(String url) {
                // pingback_qos URLs take the simpler path, with the default appender and
                // enableRetry.
                PooledItem item = PooledItem.obtain(url, 1);
                PingbackDispatcher.sendPingback(PingbackDispatcher.this, item);
            }

            @Override
            public void onDeliveryUrl(String url) {
                PooledItem item = PooledItem.obtain(url, 1);

                // Starts as true. Only the MdbQosEvent block below can set it to false.
                boolean isDeliverMBD = true;
                if (object != null && object instanceof MdbQosEvent) {
                    MdbQosEvent event = (MdbQosEvent) object;
                    DeliveryHook deliveryHook = DefaultHolder.instance;
                    boolean isGray = !StringUtils.isEmpty(MessageDelivery.grayVersion);
                    if ("1".equals(null) || "2".equals(null) || "4".equals(null)) {
                        if (isGray && "2".equals(null)) {
                            isDeliverMBD = true;
                        } else {
                            isDeliverMBD = false;
                        }
                    }
                }
                /*
                   若是MdbQosEvent对象且不需要投递MDB，则直接跳过
                 */
                DebugLog2.debugArgs("MessageDelivery", "isDeliverMBD:", isDeliverMBD);
                // QosEvent and PingbackQosEvent are tried once with no guarantee. All other
                // events are sent as guaranteed.
                if (isDeliverMBD) {
                    boolean guaranteed = true;
                    // 尝试投递一次，不保证送达
                    if ((object instanceof QosEvent || object instanceof PingbackQosEvent)) {
                        guaranteed = false;
                    }
                    PingbackDispatcher.this.sendPingbackTask(item, guaranteed);
                }

                if (object instanceof MdbQosEvent) {
                    MdbQosEvent mdbQosEvent = (MdbQosEvent) object;
                }
            }
        });
    }
}
