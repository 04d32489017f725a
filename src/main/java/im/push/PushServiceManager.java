/*
 * Runs the push channel's lifecycle over the shared socket. startWork registers a socket callback
 * and calls connect, which throttles repeated attempts and runs connectImPush on the SDK executor.
 * connectImPush sends a PushConnect envelope and blocks for up to ten seconds until onMsgArrived
 * sees a successful connect response, sets mConnect and notifies mConnectLock. If the attempt
 * fails, a timer retries every five minutes until a connect succeeds or stopTryConnectTask cancels
 * it. Incoming frames reach onMsgArrived through the callback, which parses each envelope and
 * routes it by element case to acks, filtering, dual-push confirmation, gateway responses or
 * signal delivery. The context, start and connect flags are static and shared across the socket,
 * executor and timer threads.
 */
package im.push;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SocketBinder;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.pushservice.PushType;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.tab.listener.TabListenerFactory;
import app.push.core.KPushManager;
import push.filter.MessageFilterManager;
import push.log.PushLog;
import app.push.dual.DualConfirmManager;
import app.wire.element.Command;
import app.wire.element.DualPushResp;
import app.wire.element.Element2;
import app.push.im.wire.element.PushConnect;
import app.wire.element.PushConnectResp;
import app.wire.element.PushMessage;
import app.wire.element.Reply;
import app.wire.element.Signal;
import app.net4.NetCache;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public class PushServiceManager {
    /**
     * This is the one shared instance, and the static startWork and stopWork act on it.
     */
    public static PushServiceManager mInstance = new PushServiceManager();
    public PushMessageManager mImPushMessageManager;
    public DualConfirmManager dualPushHandler;

    /**
     * Set true after a connect is confirmed and set false by stopWork. While it is true, connect
     * skips calls that are not self starts and throttles self starts.
     */
    public static boolean mStart = false;
    /**
     * Held weakly so the manager does not keep the Android context alive. Every use re-reads
     * get(), which may return null.
     */
    public static WeakReference<Context> mContext = new WeakReference<Context>(null);
    /**
     * Cleared at the start of each connectImPush and set by onMsgArrived when the connect response
     * code is A00000. It is also written into send logs.
     */
    public static boolean mConnect = false;

    public static boolean mDebugMode = false;

    /**
     * Monitor that connectImPush waits on and that the connect-response branch notifies.
     */
    public final Object mConnectLock = new Object();

    /**
     * Non-null only while a retry timer is scheduled. startTryConnectTask uses it to avoid
     * scheduling a second timer.
     */
    public Timer mTryConnectTimer = null;

    /**
     * Wall-clock millis of the last connect that passed the throttle, or 0 before any.
     */
    public long mLastConnectTime = 0;

    public PushServiceManager() {
        mImPushMessageManager = new PushMessageManager();
    }

    /**
     * startWork registers this callback with SocketBinder and stopWork removes it. getBiz reports
     * 2 as its business id.
     */
    public SocketBinder.Callback socketCallback = new SocketBinder.Callback() {
        @Override
        public void onSocketConnected() {
            PushLog.error("ImPushServiceManager", "onSocketConnected connect");
            setContext(HCSDK.INSTANCE.getSDKContext());
            startWork(true);
        }

        @Override
        public void onSocketClosed() {
            // Both close callbacks create the dual-confirm handler first if none exists, because
            // no connect response may have built one yet.
            if (dualPushHandler == null) {
                dualPushHandler = new DualConfirmManager(mContext.get(), mImPushMessageManager);
            }
            dualPushHandler.onSocketConnectClose();
        }

        @Override
        public void onDataReceived(byte[] bytes, long[] stat) {
            try {
                // Exceptions are caught so a bad frame stays inside this callback. They are logged
                // only when push logging is enabled.
                onMsgArrived(bytes, stat);
            } catch (Exception e) {
                String log = "onDataReceived msg broadcast error = " + e.toString();
                if (PushLog.enabled) {
                    Log.e("IM_PS", log);
                }
            }
        }

        @Override
        public void onSocketClosedOnError(Throwable throwable) {
            if (dualPushHandler == null) {
                dualPushHandler = new DualConfirmManager(mContext.get(), mImPushMessageManager);
            }
            dualPushHandler.onSocketConnectClose();
        }

        @Override
        public int getBiz() {
            return 2;
        }
    };

    /**
     * Synchronized on the class, so concurrent starts run one at a time. It returns without
     * registering or connecting when there is no context, no device id, or an app id that is not
     * positive.
     */
    public static synchronized void startWork(boolean isSelfStart) {

        PushLog.infoWithTag("ImPushServiceManager", "startWork");

        if (mContext == null || mContext.get() == null) {
            PushLog.infoWithTag("ImPushServiceManager", "startWork error mContext = null");
            return;
        }

        String deviceId = TabListenerFactory.getDeviceId(mContext.get());

        int appId = TabListenerFactory.getAppId(mContext.get());

        if (TextUtils.isEmpty(deviceId) || appId <= 0) {
            return;
        }

        PushLog.infoWithTag("ImPushServiceManager", "setPushCallback");
        SocketBinder.INSTANCE.addCallback(mInstance.socketCallback);

        mInstance.connect(isSelfStart);
    }

    /**
     * Clears mStart so that a later non-self start is not skipped, then unregisters the socket
     * callback.
     */
    public static synchronized void stopWork() {
        PushLog.infoWithTag("ImPushServiceManager", "stopWork");
        mStart = false;
        mInstance.resetPushCallback();
    }

    private void resetPushCallback() {
        PushLog.infoWithTag("ImPushServiceManager", "resetPushCallback");
        SocketBinder.INSTANCE.removeCallback(socketCallback);
    }

    /**
     * Once mStart is true, a non-self start is skipped and a self start is throttled instead. When
     * the weak reference is empty, the SDK context is used in its place.
     */
    public final void connect(final boolean isSelfStart) {
        if (mStart && !isSelfStart) {
            PushLog.infoWithTag("ImPushServiceManager", "connect mStart true");
            return;
        }

        if (mContext.get() == null) {
            if (HCSDK.getInstance().getSDKContext() == null) {
                return;
            }
            mContext = new WeakReference<>(HCSDK.getInstance().getSDKContext());
        }
        final String deviceId = TabListenerFactory.getDeviceId(mContext.get());
        final int appId = TabListenerFactory.getAppId(mContext.get());

        PushLog.infoWithTag("ImPushServiceManager", "connect  deviceId = " + deviceId + " appId = " + appId);

        if (TextUtils.isEmpty(deviceId) || appId <= 0) {
            return;
        }

        final long currentTimeMilliSecond = System.currentTimeMillis();

        PushLog.infoWithTag("ImPushServiceManager", "connect mStart = " + mStart + " isSelfStart = " + isSelfStart + " latestConnectTime = " + mLastConnectTime + " currentTimeMilliSecond = " + currentTimeMilliSecond);

        // A self start within 10 s of the previous accepted connect is dropped. With last 1000 and
        // now 9000, 11000 > 9000, so the call is ignored; with now 12000 it proceeds.
        if (mStart && isSelfStart && mLastConnectTime > 0 && mLastConnectTime + 10 * 1000 > currentTimeMilliSecond) {
            PushLog.infoWithTag("ImPushServiceManager", "connect frequently, ignore this");
            return;
        }
        // Recorded before the attempt runs, so a failing attempt still counts toward the throttle
        // window.
        mLastConnectTime = currentTimeMilliSecond;

        // connectImPush can block for up to ten seconds, so it runs on the SDK executor instead of
        // the caller's thread.
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Cancels any pending retry timer before trying directly. Afterwards only this
                // attempt remains, plus a fresh timer if it fails.
                stopTryConnectTask();

                boolean rc = connectImPush();
                PushLog.infoWithTag("ImPushServiceManager", "connect connectImPush result = " + rc);
                if (rc) {
                    mStart = true;
                    stopTryConnectTask();

                    PushType pushType = PushType.TIGASE_PUSH;

                    PushLog.infoWithTag("ImPushServiceManager", "onImPushConnected pushType = TIGASE_PUSH");
                } else {
                    // Passing false makes the first retry run at once on the timer thread, and
                    // later retries follow every five minutes.
                    startTryConnectTask(false, deviceId, appId);
                }
            }
        });
    }

    /**
     * Synchronized with stopTryConnectTask, so the timer field is checked and replaced atomically.
     * It returns early when a timer already exists, so repeated failures never stack timers.
     */
    public final synchronized void startTryConnectTask(boolean isSelfStart, final String deviceId, final int appId) {

        if (mTryConnectTimer != null) {
            return;
        }
        PushLog.infoWithTag("ImPushServiceManager", "startTryConnectTask");
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                PushLog.infoWithTag("ImPushServiceManager", "startTryConnectTask run deviceId = " + deviceId + " appid = " + appId);

                // The ids are captured when the task is scheduled. An invalid pair cancels the
                // timer instead of retrying on every period.
                if (TextUtils.isEmpty(deviceId) || appId <= 0) {
                    stopTryConnectTask();
                    return;
                }

                boolean rc = connectImPush();
                PushLog.infoWithTag("ImPushServiceManager", "startTryConnectTask connectImPush result = " + rc);
                if (rc) {
                    // A successful retry marks the channel started and cancels its own timer. A
                    // failed retry waits for the next period.
                    mStart = true;
                    stopTryConnectTask();

                    PushType pushType = PushType.TIGASE_PUSH;

                    PushLog.infoWithTag("ImPushServiceManager", "onImPushConnected pushType = TIGASE_PUSH");
                }
            }
        };

        mTryConnectTimer = new Timer();

        // With isSelfStart the first run waits 300000 ms (5 × 60 × 1000); otherwise it runs at
        // once. Later runs follow every 300000 ms in both cases.
        long delay = 0;
        if (isSelfStart) {
            delay = 5 * 60 * 1000; // delay 5 min on self start
        }
        mTryConnectTimer.schedule(timerTask, delay, 5 * 60 * 1000); // period is 5 min
    }

    public final synchronized void stopTryConnectTask() {
        if (mTryConnectTimer == null) {
            return;
        }

        try {
            PushLog.infoWithTag("ImPushServiceManager", "stopTryConnectTask");
            // A failure to cancel is swallowed, so the field is still cleared and a later
            // startTryConnectTask can schedule a new timer.
            mTryConnectTimer.cancel();
        } catch (Exception e) {
        }
        mTryConnectTimer = null;
    }

    /**
     * Returns true only when the connect message is sent and a successful connect response arrives
     * within ten seconds. mConnect is reset first so that a flag left from an earlier session
     * cannot satisfy the wait.
     */
    public final boolean connectImPush() {
        boolean rc;

        mConnect = false;

        // Needs a live context and a configured unique id; otherwise rc is false and nothing is
        // sent.
        if (mContext.get() != null && HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null) {
            String uid = HCPrefUtils.getUid(mContext.get());
            String uniqueId = HCSDK.INSTANCE.getConfig().getUniqueId();

            String deviceId = TabListenerFactory.getDeviceId(mContext.get());
            int appId = TabListenerFactory.getAppId(mContext.get());
            String appVer = TabListenerFactory.getString(mContext.get(), "appVer");

            // 1 wifi, 2 3G, 3 4G, 4 2G or undetermined, 5 ethernet, 6 5G
            int networkType = 4;
            // networkType stays 4 when there is no connectivity service, no active network, or an
            // unmatched mobile subtype. For example, LTE gives 3, NR gives 6, HSPA gives 2, and
            // EDGE falls through the switch and keeps 4.
            Context context = mContext.get();
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo == null) {
                        PushLog.infoWithTag("NetUtils", "networkInfo == null return GPRS type");
                    } else {
                        int nType = networkInfo.getType();
                        if (nType == ConnectivityManager.TYPE_WIFI) {
                            networkType = 1;
                        } else if (nType == ConnectivityManager.TYPE_ETHERNET) {
                            networkType = 5;
                        } else {
                            int type = networkInfo.getSubtype();
                            if (type == TelephonyManager.NETWORK_TYPE_NR) {
                                networkType = 6;
                            } else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
                                networkType = 3;
                            } else {
                                switch (type) {
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        networkType = 2;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            TabListenerFactory.preparePrefs(mContext.get());

            String channel = TabListenerFactory.getString(mContext.get(), "kepler_push_channel");
            String osVersion = TabListenerFactory.getString(mContext.get(), "kepler_push_os_version");
            String region = TabListenerFactory.getString(mContext.get(), "kepler_push_region");
            String userAgent = TabListenerFactory.getString(mContext.get(), "kepler_push_ua");
            Context prefContext = mContext.get();
            int osPlatform;
            // osPlatform is -2 when no context is available and -1 when the preference is absent.
            if (prefContext == null) {
                PushLog.infoWithTag("QiyiPrefUtils", "get OsPlatform error context = null");
                osPlatform = -2;
            } else {
                osPlatform = TabListenerFactory.getPreferences(prefContext).getInt("kepler_push_os_platform", -1);
            }
            String deviceIdentifier = TabListenerFactory.getString(mContext.get(), "kepler_push_device_identifier");

            PushMessageManager messageManager = mImPushMessageManager;
            // Both uniqueId and deviceId must be non-empty for a send. Protocol version 21 and the
            // dual and signal support flags are the same on every connect.
            if (!TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(deviceId)) {
                PushConnect pushConnect = new PushConnect();
                pushConnect.deviceId = deviceId;
                pushConnect.uniqueId = uniqueId;
                pushConnect.appId = appId;
                pushConnect.appVersion = appVer;
                pushConnect.protocolVersion = 21;
                pushConnect.networkType = networkType;
                pushConnect.channel = channel;
                pushConnect.uid = uid == null ? "" : uid;
                pushConnect.extra = "";
                pushConnect.supportDual = true;
                pushConnect.supportSignal = true;
                pushConnect.osVersion = osVersion;
                pushConnect.region = region;
                pushConnect.userAgent = userAgent;
                pushConnect.osPlatform = osPlatform;
                pushConnect.deviceIdentifier = deviceIdentifier;

                Element2 oneMessage = messageManager.createMessage();
                oneMessage.elementCase = 2;
                oneMessage.element = pushConnect;

                PushLog.infoWithTag("ImPushMessageManager", "sendConnectMessage oneMessage = " + oneMessage.toString());
                // rc here only means the connector accepted the bytes. Confirmation comes later,
                // with the connect response.
                rc = messageManager.sendMessage("push_connect", com.google.protobuf.nano.MessageNano.toByteArray(oneMessage));
            } else {
                PushLog.infoWithTag("ImPushMessageManager", "sendConnectMessage deviceId empty");
                rc = false;
            }
        } else {
            rc = false;
        }

        PushLog.infoWithTag("ImPushServiceManager", "connectImPush result = " + rc);

        if (rc) {
            try {
                // the connect response sets mConnect and wakes this wait
                synchronized (mConnectLock) {
                    // The response branch sets mConnect before it takes the lock to notify. A
                    // response that arrives between the send and this check is therefore seen
                    // here, and the wait is skipped. Otherwise the wait ends on notify or after
                    // 10000 ms, and the flag read afterwards is the result.
                    if (!mConnect) {
                        mConnectLock.wait(10 * 1000);
                    }
                }
                PushLog.infoWithTag("ImPushServiceManager", "connectImPush mConnect = " + mConnect);
                return mConnect;
            } catch (Exception e) {
                PushLog.infoWithTag("ImPushServiceManager", "connectImPush Exception = " + e);
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Drops empty frames, and frames that arrive without a context or a unique id. It then parses
     * an Element2 and branches on its element case. Parse errors and any other exception are
     * logged and swallowed, so none reaches the socket callback.
     */
    public final void onMsgArrived(byte[] message, long[] stat) {
        if (message == null || message.length == 0) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }
        if (mContext.get() == null) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }
        if (HCSDK.INSTANCE.getConfig() == null || HCSDK.INSTANCE.getConfig().getUniqueId() == null) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }
        String deviceId = TabListenerFactory.getDeviceId(mContext.get());
        String uniqueId = HCSDK.INSTANCE.getConfig().getUniqueId();
        try {
            Element2 oneMessage = Element2.parseFrom(message);

            // In debug mode every parsed frame is also broadcast, with a millisecond timestamp, to
            // a test action.
            if (mDebugMode) {
                String content = "onMsgArrived oneMessage = " + oneMessage.toString();
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(System.currentTimeMillis()));
                Intent intent = new Intent("com.iqiyi.sdk.android.test.action.MESSAGE");
                intent.putExtra("message", "\n\n" + timeStamp + "\n" + content + "\n");
                mContext.get().sendBroadcast(intent);
            }

            switch (oneMessage.getElementCase()) {
                case 3: { // push connect response
                    PushConnectResp query = oneMessage.getQuery();
                    String content = "onMsgArrived oneMessage = " + oneMessage.toString();

                    QuillHelper.writeLog("onMsgArrived: [push_connect_resp] " + content);

                    String errorCode = "";
                    if (query != null) {
                        errorCode = query.code;
                    }

                    // Each connect response replaces any earlier dual-confirm handler with a new
                    // one.
                    dualPushHandler = new DualConfirmManager(mContext.get(), mImPushMessageManager);

                    // Only the code A00000 wakes connectImPush with success. Any other code sends
                    // no notify, so the waiting attempt runs out its ten seconds and fails.
                    if (TextUtils.equals("A00000", errorCode)) {
                        mConnect = true;
                        synchronized (mConnectLock) {
                            mConnectLock.notifyAll();
                        }
                        dualPushHandler.onSocketConnectSuccess();
                    } else {
                        PushLog.infoWithTag("ImPushServiceManager", "code: " + errorCode + " message: " + query.message);
                    }
                    break;
                }
                case 4: { // push message
                    PushMessage p = oneMessage.getSession();
                    String content = "onMsgArrived oneMessage = " + oneMessage.toString();
                    PushLog.infoWithTag("ImPushServiceManager", content);

                    QuillHelper.writeLog("onMsgArrived: [push_message] " + p.msgId + "-" + p.tag);

                    int type = p.type;
                    long ackId = p.msgId;
                    final long time = p.time;
                    final boolean ttlCheck = p.ttlCheck;
                    final boolean global = p.global;

                    // Type 1 messages are acknowledged before filtering, so a message the filter
                    // drops is still acked.
                    if (type == 1) {
                        String extra = HCPrefUtils.getUid(mContext.get());
                        mImPushMessageManager.sendPushAck(deviceId, ackId, extra, uniqueId);
                    }

                    // Plain push messages build the filter key from the message id and an empty
                    // tag, while dual messages include their tag.
                    String cmd = TabListenerFactory.buildFilterKey(p.msgId, "");

                    //filter.
                    if (MessageFilterManager.getInstance().filterMessage(mContext.get(), cmd)) {
                        return;
                    }

                    // Fields map by position: netTime becomes receiveTime, time becomes
                    // offlineTime, ttlCheck becomes needAck and global becomes isOffline.
                    dispatchMsg(p.msgId, p.appId, p.data, p.netTime, time, ttlCheck, global);
                    break;
                }
                case 9: { // dual push response
                    DualPushResp resp = oneMessage.getNotice();
                    String content = "onMsgArrived oneMessage = " + oneMessage.toString();
                    PushLog.infoWithTag("ImPushServiceManager", content);

                    QuillHelper.writeLog("onMsgArrived: [dual_push_resp] " + resp.msgId);

                    // Without a handler the response is ignored. With one, the command the handler
                    // returns for resp.msgId is filtered and is dispatched only when needDispatch
                    // is set. The handler is then told of the response, unless the filter matched
                    // and returned early.
                    if (dualPushHandler != null) {
                        Command message1 = dualPushHandler.getDualMessage(resp.msgId);

                        String cmd = TabListenerFactory.buildFilterKey(message1.msgId, message1.tag);
                        //filter.
                        if (MessageFilterManager.getInstance().filterMessage(mContext.get(), cmd)) {
                            L.d("[FILTER] true 2: " + cmd);
                            return;
                        }

                        if (resp.needDispatch) {
                            dispatchMsg(message1.msgId, message1.appId, message1.data, message1.netTime, message1.time, message1.ttlCheck, message1.global);
                        }
                        dualPushHandler.onReceivePushDualResp(resp.msgId);
                    }
                    break;
                }
                case 10: { // dual push message
                    Command message1 = oneMessage.getCommand();
                    String content = "onMsgArrived oneMessage = " + oneMessage.toString();
                    PushLog.infoWithTag("ImPushServiceManager", content);

                    QuillHelper.writeLog("onMsgArrived: [dual_push_message] " + message1.msgId + "-" + message1.tag);

                    int type = message1.type;
                    long ackId = message1.msgId;
                    if (type == 1) {
                        String extra = null;
                        if (mContext.get() != null) {
                            extra = HCPrefUtils.getUid(mContext.get());
                        }
                        mImPushMessageManager.sendPushAck(deviceId, ackId, extra, uniqueId);
                    }

                    String cmd = TabListenerFactory.buildFilterKey(message1.msgId, message1.tag);

                    //filter.
                    if (MessageFilterManager.getInstance().filterMessage(mContext.get(), cmd)) {
                        L.d("[FILTER] true 1：" + cmd);
                        return;
                    }

                    // Unlike plain messages, nothing is dispatched here. The command and the raw
                    // frame go to the handler, and the dual push response branch later dispatches
                    // the command the handler returns for that id.
                    if (dualPushHandler == null) {
                        dualPushHandler = new DualConfirmManager(mContext.get(), mImPushMessageManager);
                    }
                    dualPushHandler.onReceivePushMessage(message1, message);
                    break;
                }
                case 12: {
                    // response
                    Reply reply = oneMessage.getReply();
                    QuillHelper.writeLog("onMsgArrived: [gateway_response] " + message.length + ", " + reply.name);

                    //handle response
                    NetCache.handleResponse(reply, stat);
                    break;
                }
                case 13: {
                    Signal signal = oneMessage.getSignal();
                    String content = "onMsgArrived oneMessage = " + oneMessage.toString();
                    PushLog.infoWithTag("ImPushServiceManager", content);

                    QuillHelper.writeLog("onMsgArrived: [deviceId-signal] " + signal.messageId);

                    // SignalMessageConverter builds a PushSignal envelope from this signal through
                    // its buildMessage before local delivery.
                    new SignalMessageConverter().sendMessage(signal);
                    SignalMessage signalMessage = toSignalMessage(signal);

                    // Only signals addressed to this device's id are delivered locally. The
                    // AresDevLogUpload bid uploads logs using the signal content, and any other
                    // bid goes to the registered signal callback if one exists.
                    if (signal.deviceId.equals(KPushManager.INSTANCE.getDeviceId())) {
                        if (signalMessage.getBid().equals("AresDevLogUpload")) {
                            QuillHelper.uploadLog(signalMessage.getContent());
                        } else {
                            IMBinder.SignalCallback signalCallback = IMService.getImBinder().getSignalCallback();
                            if (signalCallback != null) {
                                signalCallback.onSignalReceive(signalMessage);
                            }
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            QuillHelper.writeLog("[Exception] onMsgArrived InvalidProtocolBufferNanoException e = " + e);
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] onMsgArrived e = " + e);
        }
    }

    /**
     * Empty data is dropped. receiveTime is only logged and is not passed on to KPushManager.
     */
    public final void dispatchMsg(long ackId, int appId, String data, long receiveTime, long offlineTime, boolean needAck, boolean isOffline) {
        PushLog.infoWithTag("ImPushServiceManager", "dispatchMsg appId = " + appId + " message " + data + " msgID " + ackId + " netTime = " + receiveTime);

        if (TextUtils.isEmpty(data)) {
            PushLog.infoWithTag("ImPushServiceManager", "dispatchMsg message null");
            return;
        }
        KPushManager.INSTANCE.dispatchMessage(ackId, appId, data, offlineTime, needAck, isOffline);
    }

    /**
     * Copies six fields into the SDK signal type; kind, deviceId and extra are not carried over.
     */
    public final SignalMessage toSignalMessage(Signal signal) {
        SignalMessage signalMessage = new SignalMessage();

        signalMessage.setMessageId(signal.messageId);
        signalMessage.setBid(signal.bid);
        signalMessage.setContent(signal.content);
        signalMessage.setCreateTime(signal.createTime);
        signalMessage.setDomain(signal.domain);
        signalMessage.setTtl(signal.ttl);
        return signalMessage;
    }

    /**
     * The parameter shadows the static field, so the field is written through the class name. A
     * null context leaves the previous reference in place.
     */
    public static synchronized void setContext(Context mContext) {
        if (mContext == null) {
            PushLog.error("ImPushServiceManager", "context is null");
            return;
        }
        PushServiceManager.mContext = new WeakReference<>(mContext);
    }

}
