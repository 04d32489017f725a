/*
 * Hosts the IM connection as an Android Service. It implements the receiver, sender, connector and
 * connection-state listener interfaces and forwards each event to callbacks on the single static
 * IMBinder or to the SocketBinder and SessionBinder singletons. onStartCommand posts one init task
 * to the SDK executor, and mIsLaunching keeps repeated starts from posting another while it runs.
 * The task quits if no config is stored, and only reports completion if the connector is already
 * connected. Otherwise it loads the config, builds the sender and receiver, attaches listeners and
 * calls connectServer. connectServer connects on its own thread, syncs time, starts pinging and
 * registers the broadcast receiver. Binder callbacks that are absent or throw fall back to an
 * empty list or false.
 */
package com.iqiyi.hcim.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Arcane;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.core.im.HCRestart;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMService extends Service implements HCReceiver.OnReceiveListener, HCSender.OnSendListener, Connector.DataListener, Connector.ConnectorCallback, ConnState.ConnStateListener {

    /**
     * Static, so every client that binds to any instance of this service gets the same binder.
     * Callbacks set on it stay set as long as the process lives.
     */
    public static IMBinder sImBinder = new IMBinder();
    public BroadcastCenter mReceiver;
    /**
     * True from the moment onStartCommand posts the init task until that task ends on any path,
     * early return or exception. A start arriving in that window posts nothing.
     */
    public boolean mIsLaunching;
    /**
     * Filled lazily by getExecutor with the SDK's shared executor.
     */
    public ExecutorService executor;
    
    public static IMBinder getImBinder() {
        return sImBinder;
    }
    
    // ---------- 基本接口 ---------- //

    @Override
    public List<BaseMessage> getSortedSendingMessages() {
        // The callback's own list is returned unchanged. If there is no ImCallback, or it throws,
        // a new empty list is returned instead.
        L.d("[IMService] getSortedSendingMessages.");
        try {
            IMBinder.ImCallback imCallback = sImBinder.getImCallback();
            if (imCallback != null) {
                List<BaseMessage> sortedSendingMessages = imCallback.getSortedSendingMessages();
                L.d("[IMService] getSortedSendingMessages over.");
                return sortedSendingMessages;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] getSortedSendingMessages over.");
        return new ArrayList<>();
    }

    @Override
    public boolean isMessageSent(String msgId) {
        // Both a missing callback and an exception give false, so the message is then treated as
        // not sent.
        L.d("[IMService] isMessageSent.");
        try {
            IMBinder.ImCallback imCallback = sImBinder.getImCallback();
            if (imCallback != null) {
                boolean messageSent = imCallback.isMessageSent(msgId);
                L.d("[IMService] isMessageSent over.");
                return messageSent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] isMessageSent over.");
        return false;
    }

    @Override
    public boolean onMessageReceive(BaseMessage msg) {
        // Returns false (not handled) when no ImCallback is set or it throws.
        L.d("[IMService] onMessageReceive.");
        try {
            IMBinder.ImCallback imCallback = sImBinder.getImCallback();
            if (imCallback != null) {
                boolean handled = imCallback.onMessageReceive(msg);
                L.d("[IMService] onMessageReceive over.");
                return handled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] onMessageReceive over.");
        return false;
    }

    // ---------- 消息发送回调 ---------- //
    
    @Override
    public void onMessageSent(BaseMessage msg) {
        // Notification only. If no ImCallback is set, the event is dropped.
        L.d("[IMService] onMessageSent.");
        try {
            IMBinder.ImCallback imCallback = sImBinder.getImCallback();
            if (imCallback != null) {
                imCallback.onMessageSent(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] onMessageSent over.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same static binder.
        return sImBinder;
    }

    @Override
    public boolean onCommandReceive(BaseCommand baseCommand) {
        // Commands, notices and errors go to ImNewFeatureCallback, not to ImCallback.
        L.d("[IMService] onCommandReceive.");
        try {
            IMBinder.ImNewFeatureCallback imNewFeatureCallback = sImBinder.getImNewFeatureCallback();
            if (imNewFeatureCallback != null) {
                boolean handled = imNewFeatureCallback.onCommandReceive(baseCommand);
                L.d("[IMService] onCommandReceive over.");
                return handled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] onCommandReceive over.");
        return false;
    }

    @Override
    public void onCreate() {
        // No setup happens here. All initialisation is done by the task that onStartCommand posts.
        L.d("[IMService] onCreate.");
    }
    
    // ---------- 具体方法 ---------- //

    @Override
    public void onDataReceived(int dataType, Arcane data) {
        try {
            // The Arcane is unwrapped into its body and receive-time array for SocketBinder. Any
            // failure, including a null data, is written to the Quill log and does not propagate
            // back to the connector.
            SocketBinder.INSTANCE.notifyDataReceived(dataType, data.getBody(), data.getRecvTimeArray());
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] onDataReceived :" + e.toString());
            e.printStackTrace();
        }
        L.d("[IMService] onDataReceived over.");
    }

    @Override
    public void onDestroy() {
        // If the receiver was never registered, Android rejects the call and unregisterImReceiver
        // only logs it.
        unregisterImReceiver();
        super.onDestroy();
    }

    @Override
    public void onErrorReceive(BaseError baseError) {
        L.d("[IMService] onErrorReceive.");
        try {
            IMBinder.ImNewFeatureCallback imNewFeatureCallback = sImBinder.getImNewFeatureCallback();
            if (imNewFeatureCallback != null) {
                imNewFeatureCallback.onErrorReceive(baseError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] onErrorReceive over.");

    }

    @Override
    public void onLoginIncorrect() {
        try {
            L.d("[IMService], onLoginIncorrect.");
            // A rejected login reaches session listeners as an AUTH_FAILED session error.
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.AUTH_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService], onLoginIncorrect over.");
    }

    @Override
    public void onLoginSuccess(ImLoginInfo authInfo, ImDevice userDevice) {
        try {
            L.d("[IMService], onLoginSuccess.");
            SessionBinder.INSTANCE.notifySessionStarted(authInfo, userDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService], onLoginSuccess over.");

    }

    @Override
    public void onLogout() {
        try {
            L.d("[IMService], onLogout.");
            SessionBinder.INSTANCE.notifySessionStopped();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService], onLogout over.");

    }

    @Override
    public void onMessageACKReceive(String ackId) {
        // Only logs the id; nothing is forwarded to the binder callbacks.
        L.d("[IMService], onMessageACKReceive: " + ackId);
    }

    @Override
    public boolean onNoticeReceive(BaseNotice baseNotice) {
        L.d("[IMService] onNoticeReceive.");
        try {
            IMBinder.ImNewFeatureCallback imNewFeatureCallback = sImBinder.getImNewFeatureCallback();
            if (imNewFeatureCallback != null) {
                boolean handled = imNewFeatureCallback.onNoticeReceive(baseNotice);
                L.d("[IMService] onNoticeReceive over.");
                return handled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] onNoticeReceive over.");
        return false;
    }


    @Override
    public boolean onSignalReceive(SignalMessage signal) {
        // Returns true whenever a SignalCallback exists and does not throw, because that callback
        // gives no result of its own.
        L.d("[IMService] onSignalReceive.");
        try {
            IMBinder.SignalCallback signalCallback = sImBinder.getSignalCallback();
            if (signalCallback != null) {
                signalCallback.onSignalReceive(signal);
                L.d("[IMService] onSignalReceive over.");
                return true;
            } else {
                L.e("[onSignalReceive] ImCallback is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService] onSignalReceive over.");
        return false;
    }

    @Override
    public void onSocketClosed() {
        try {
            L.d("[IMService], onSocketClosed.");
            SocketBinder.INSTANCE.notifySocketClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService], onSocketClosed over.");
    }

    @Override
    public void onSocketClosedOnError(Throwable reason) {
        // Connection state is marked first and an async restart is requested next. Only then are
        // listeners notified, inside the try, so a listener failure cannot stop the restart.
        QuillHelper.writeLog("[Exception] [IMService], onSocketClosedOnError: " + reason.getMessage());
        L.w(reason);
        ConnState.INSTANCE.onSocketClosedOnError();

        HCRestart.INSTANCE.asyncRestart();
        
        try {
            SocketBinder.INSTANCE.notifySocketClosedOnError(reason);
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.OTHER.setMessage(reason.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService], onSocketClosedOnError over.");
    }

    @Override
    public void onSocketConnected() {
        try {
            L.e("[IMService], onSocketConnected.---" + " " + android.os.Process.myPid() + " - " + android.os.Process.myTid());
            SocketBinder.INSTANCE.notifySocketConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("[IMService], onSocketConnected over.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every path returns the superclass's value, including the path where a launch is already
        // running.
        L.d("[IMService] onStartCommand. --- " + android.os.Process.myPid() + " - " + android.os.Process.myTid());
        // 正在启动时不重复创建初始化任务

        if (mIsLaunching) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            mIsLaunching = true;
        }

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                L.d("[IMService] onStartCommand start SingleThread. --- " + android.os.Process.myPid() + " - " + android.os.Process.myTid());
                // With no stored config, the task ends and clears the flag, so a later start can
                // try again.
                if (TextUtils.isEmpty(HCPrefUtils.getConfig(IMService.this))) {
                    L.d("[IMService] onStartCommand, connector has not been initialized yet.");
                    mIsLaunching = false;
                    return;
                }

                // If the connector is already connected, the task only reports init completion
                // again and rebuilds nothing.
                if (Connector.INSTANCE.isNexusConnected()) {
                    IMBinder.ImServiceCallback imServiceCallback = sImBinder.getImServiceCallback();
                    if (imServiceCallback != null) {
                        imServiceCallback.onInitComplete();
                    }
                    mIsLaunching = false;
                    return;
                } else {
                    try {
                        // Config and connector are initialised before the sender and receiver are
                        // built. The connection is started only after the state listener and
                        // connector callbacks point at this service, so events from the new
                        // connection reach it.
                        fillStoreConfig();
                        HCSender.INSTANCE.build(IMService.this);
                        HCReceiver.INSTANCE.build(IMService.this);

                        // 注册连接状态变化监听
                        ConnState.INSTANCE.setConnStateListener(IMService.this);

                        // 注册连接器回调 和 传输数据回调
                        initConnector(IMService.this, IMService.this);

                        connectServer();

                        // Fires as soon as connectServer has queued its work, which is before the
                        // socket is actually connected.
                        IMBinder.ImServiceCallback imServiceCallback = sImBinder.getImServiceCallback();
                        if (imServiceCallback != null) {
                            imServiceCallback.onInitComplete();
                        }

                    } catch (Throwable throwable) {
                        // A failure in any build step skips onInitComplete, but the flag below is
                        // still cleared.
                        L.w(throwable);
                    }
                }

                mIsLaunching = false;
                L.d("[IMService] onStartCommand, init done.");
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void connectServer() {
        try {
            // Runs on a newly created cached thread pool, not on the SDK executor that runs the
            // init task. Time sync, the ping task and receiver registration all start only after
            // connectSocket returns.
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    QuillHelper.writeLog("[IMService], connectServer, connect on tread");
                    Connector.INSTANCE.connectSocket();

                    StandardTimeUtils.sync(IMService.this);

                    L.d("[IMService] cached-thread connectServer over.");

                    HCPing.INSTANCE.startPingTask();

                    // The receiver is registered only after connecting, so connectivity broadcasts
                    // sent earlier are not seen.
                    registerImReceiver();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
    
    private void fillStoreConfig() {
        // Does nothing if the SDK is already initialised. ConnState and Connector are set up with
        // the application context only when the stored config loads successfully.
        if (HCSDK.INSTANCE.hasInit())
            return;
       
        if (HCSDK.INSTANCE.fillStoreConfig(this)) {
            HCConfig config = HCSDK.INSTANCE.getConfig();
            
            L.d("[IMService] fillStoreConfig, fill successful, init connector...");
            
            ConnState.initConnState(getApplicationContext());
            Connector.INSTANCE.init(
                    getApplicationContext(), config.getServiceName(), config.isDebuggerEnable());
        }
    }

    private void initConnector(Connector.ConnectorCallback callback, Connector.DataListener dataListener) {
        Connector.INSTANCE.setConnectorCallback(callback);
        Connector.INSTANCE.setDataListener(dataListener);
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }

        return executor;
    }
    
    private void registerImReceiver() {
        // Any earlier receiver is dropped before a new one is made, so repeated connectServer runs
        // leave a single registration. The filter has no USER_PRESENT, so onUserPresent is never
        // reached through this registration.
        if (mReceiver != null) {
            unregisterImReceiver();
        }
        mReceiver = new BroadcastCenter();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        try {
            registerReceiver(mReceiver, filter);
        } catch (Throwable t) {
            L.e("[IMService] registerImReceiver", t);
        }
    }

    private void unregisterImReceiver() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Throwable t) {
            L.e("[IMService] unregisterImReceiver", t);
        }
    }

}
