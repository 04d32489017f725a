package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.L;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The IM heartbeat: a task that checks every 10 seconds whether a ping is due (HeartbeatState) and
 * sends it, and a single ping on a background thread on demand. The outcome goes to ConnState.
 */
public enum HCPing {

    INSTANCE;

    public ScheduledFuture<?> pingTask;

    public synchronized void startPingTask() {
        if (pingTask != null && !pingTask.isDone()) {
            return;
        }
        pingTask = HCSDK.INSTANCE.getScheduledExecutor().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (Connector.INSTANCE.isQimLoginSuccess() && HeartbeatState.isPingDue()) {
                    ping();
                }
            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    public synchronized void stopPingTask() {
        if (pingTask != null) {
            pingTask.cancel(false);
            pingTask = null;
        }
    }

    public void sendOnChildThread() {
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ping();
            }
        });
    }

    public void ping() {
        boolean success = Connector.INSTANCE.pingIm();
        L.d("HCPing ping, success: " + success);
        if (success) {
            HeartbeatState.onMessageReceived();
            ConnState.getInstance().onPingSuccess();
        } else {
            ConnState.getInstance().onPingFailure();
        }
    }
}
