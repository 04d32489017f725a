/*
 * Receives connectivity, unlock and screen-off broadcasts and hands each one to the SDK executor,
 * so the handling runs off the receiver's thread. The queued task switches on the intent action
 * and calls one of the static handlers. Those handlers update heartbeat state, connection state
 * and restart counting, and trigger a ping and an upload of stored pingbacks. The static flag is
 * shared by all instances. It records whether any broadcast with network info has arrived, so a
 * later connected broadcast can be recognised as a network switch.
 */
package com.iqiyi.hcim.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCRestart;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

public class BroadcastCenter extends BroadcastReceiver {
    
    /**
     * Process-wide and false until the first connectivity broadcast that yields a NetworkInfo.
     * Nothing in this class sets it back to false, so after that first broadcast every later
     * connected broadcast is treated as a switch.
     */
    public static boolean mHasNetworkInfo;
    
    /**
     * The state is read from ConnectivityManager, not from the intent extras. A null manager or a
     * null active network is handled exactly like a disconnect. Any Throwable is only logged, so a
     * failure here never reaches the executor.
     */
    public static void onConnectivityAction(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null) {
                QuillHelper.write("[BroadcastCenter] onConnectivityAction, info == null");
                onNetworkDisconnected();
                return;
            }
            
            boolean connected = info.isConnected();
            // The old value must be read before the flag is overwritten. Reversing these two steps
            // would make even the very first connected broadcast look like a network switch.
            boolean hasNetworkBefore = mHasNetworkInfo;
            // NOTE: 只要收到带网络信息的广播，则记录本次存在网络。
            mHasNetworkInfo = true;

            QuillHelper.writeLog("[BroadcastCenter], onConnectivityAction: " + info);

            if (connected) {
                // 重置重启次数
                HCRestart.INSTANCE.resetRepeatCount();
                
                // Example: if the first broadcast ever is connected, hasNetworkBefore is false and
                // the connection is left alone. If a later change between networks delivers
                // connected again, hasNetworkBefore is true, so the connection is marked invalid
                // before the ping.
                if (hasNetworkBefore) {
                    // 之前已有网络，网络切换后将当前连接置为无效
                    ConnState.INSTANCE.setInvalid();
                }
                
                // 网络恢复时尽早进行发送ping包
                HCPing.INSTANCE.sendOnChildThread();

                // log埋点：网络恢复后将之前未上传的埋点信息 上传
                PingbackStore.INSTANCE.batchUpload();
                
            } else {
                onNetworkDisconnected();
            }
        } catch (Throwable t) {
            L.e("[BroadcastCenter] onConnectivityAction, " + t.getClass().getSimpleName() + ": " + t.getMessage());
        }
    }
    
    /**
     * Used both when there is no NetworkInfo and when the network is not connected, so both paths
     * put heartbeat and connection state into the same state.
     */
    public static void onNetworkDisconnected() {
        HeartbeatState.onNetworkDisconnected();
        ConnState.INSTANCE.onNetworkDisconnected();
    }
    
    public static void onScreenOff() {
        HeartbeatState.onScreenOff();
    }
    
    public static void onUserPresent(Context context) {
        // Unlocking while in the foreground also resets the restart count, as a reconnect does. A
        // background unlock only adjusts the heartbeat.
        if (HCTools.isRunningForeground(context)) {
            HCRestart.INSTANCE.resetRepeatCount();
            HeartbeatState.onForegroundUnlock();
        } else {
            HeartbeatState.onBackgroundUnlock();
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only queues work. The context and intent are captured in the task and used later on an
        // executor thread.
        L.d("[BroadcastCenter] onReceive: " + intent.getAction());
        // 广播在线程池中处理，不在广播线程中执行
        HCSDK.INSTANCE.getExecutor()
                .execute(new ProcessBroadcastTask(context, intent));
    }
    
    // ---------- Inner Class ---------- //
    
    public static class ProcessBroadcastTask implements Runnable {

        public Context context;
        public Intent intent;
        
        ProcessBroadcastTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }
        
        @Override
        public void run() {
            // A null intent or an empty action ends the task without logging.
            if (intent == null || TextUtils.isEmpty(intent.getAction()))
                return;
            
            L.d("[ProcessBroadcastTask] run: " + intent.getAction());
            
            switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                BroadcastCenter.onConnectivityAction(context);
                break;
            case Intent.ACTION_USER_PRESENT:
                BroadcastCenter.onUserPresent(context);
                break;
            case Intent.ACTION_SCREEN_OFF:
                BroadcastCenter.onScreenOff();
                break;
            default:
                L.d("[ProcessBroadcastTask] no use action, nothing to do.");
            }
        }
        
    }
    
}
