/*
 * Runs one background reconnect loop at a time on the SDK executor. While a connector domain is
 * set, each pass either connects the socket when the connection state is initial or disconnects
 * when it is invalid, then sleeps a computed delay before trying again. The loop ends when a pass
 * needs no retry, the network is down, no connector domain exists, or an exception is caught.
 * restartTime gives a fixed delay for business lines that are not Paopao; otherwise it uses a
 * growing, randomized delay with a cap on attempts per minute. resetRepeatCount restarts that
 * growth and cancels the submitted loop.
 */
package com.iqiyi.hcim.core.im;

import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.manager.BizManager;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Function: 自动重启管理器
 * <p>
 * 两种情况需要重启： 1.连接未建立 且没有处于错误状态 2.错误状态
 * <p>
 */

public enum HCRestart {

    INSTANCE;

    public ExecutorService singleThread;

    public Random mRandom = new Random();
    public static final int INIT_INTERVAL_POW = -1;
    /**
     * Exponent for the backoff. It starts at -1, so the first restartTime call raises it to 0,
     * giving a 1 s base. It stops at 4, which is a base of 3.7^4, about 187.4 s.
     */
    public int autoRestartRepeatCount = INIT_INTERVAL_POW;

    public Future restartFuture;
    public boolean needToLoopRestart;

    /**
     * Counts delays computed within the one-minute window that starts at autoLoginMinuteLine,
     * which holds elapsedRealtime milliseconds.
     */
    public int autoLoginCountPerMin;
    public long autoLoginMinuteLine;

    private ExecutorService getExecutor() {
        if (singleThread == null) {
            singleThread = HCSDK.getInstance().getExecutor();
        }
        return singleThread;
    }

    /**
     * Returns at once while a restart loop is flagged as running or still submitted.
     */
    public synchronized void asyncRestart() {
        // A second call returns while a loop is flagged or its future is not done. The flag is
        // only set once the task runs, so before then the future check alone blocks a duplicate
        // submit.
        if (needToLoopRestart || (restartFuture != null && !restartFuture.isDone())) {
            return;
        }
        try {
            restartFuture = getExecutor().submit(new Runnable() {

                @Override
                public void run() {
                    needToLoopRestart = true;
                    L.d("HCRestart asyncRestart, loop start.");
                    while (needToLoopRestart) {
                        boolean needRestart = false;
                        try {
                            // With no connector domain, nothing can connect. Clearing the flag and
                            // continuing re-checks the while condition, which ends the loop.
                            if (TextUtils.isEmpty(DomainManager.getInstance().connector())) {
                                /* 连接器还未初始化, 不需要做连接操作 */
                                needToLoopRestart = false;
                                continue;
                            }
                            if (ConnState.INSTANCE.isInitState()) {//未连接
                                // A login that is still marked successful is dropped first, so the
                                // new socket does not start on top of a stale session.
                                if (Connector.INSTANCE.isQimLoginSuccess()) {
                                    Connector.INSTANCE.disconnect();
                                }
                                QuillHelper.writeLog("HCRestart, restart, connect socket.");
                                needRestart = !Connector.INSTANCE.connectSocket().isSuccess();
                            } else if (ConnState.INSTANCE.isInvalidState()) {//错误状态
                                Connector.INSTANCE.disconnect();
                                needRestart = true;
                            }
                        } catch (Exception e) {
                            // A caught exception leaves needRestart false, so this pass also ends
                            // the loop.
                            L.e("HCRestart restart", e);
                        }

                        if (needRestart) {
                            long reloginTime = (long) restartTime();
                            L.df("HCRestart restart, delay: %.2f needRestart: %s", reloginTime / 1000f, needRestart);
                            HCTools.sleep(reloginTime, TimeUnit.MILLISECONDS);
                        }
                        needToLoopRestart = needRestart;
                        // Even when a retry is due, a disconnected network stops the loop. A later
                        // asyncRestart call has to start it again.
                        if (!HCTools.isNetworkConnected(HCSDK.INSTANCE.getSDKContext())) {
                            needToLoopRestart = false;
                        }
                    }
                    L.d("HCRestart asyncRestart, loop stop.");
                }
            });
        } catch (Throwable e) {
            L.e("HCRestart asyncRestart", e);
        }
    }

    private double restartTime() {
        if (!BizManager.getInstance().isPaopao()) {//其他业务线的重连机制
            if (HCTools.isRunningForeground(HCSDK.INSTANCE.getSDKContext())) {
                return 800d;
            } else {
                return 3000d;
            }
        }
        if (autoRestartRepeatCount < 4) {
            autoRestartRepeatCount++;
        }
        final long currentTime = SystemClock.elapsedRealtime();
        // Within one minute of the window start, each call bumps the count. The fourth and later
        // calls block this thread for an extra 30 s before the delay is computed. A call after the
        // window opens a new one with count 1.
        if (currentTime - autoLoginMinuteLine <= TimeUnit.MINUTES.toMillis(1)) {
            autoLoginCountPerMin++;
            if (autoLoginCountPerMin >= 4) {
                HCTools.sleep(30, TimeUnit.SECONDS);
                L.d("HCRestart reloginTime, silence xxx");
            }
        } else {
            autoLoginMinuteLine = currentTime;
            autoLoginCountPerMin = 1;
        }
        double min = Math.pow(3.7, autoRestartRepeatCount);
        // The random part is reduced modulo min/2 and added to min, so the delay falls in [min,
        // 1.5 × min) seconds. For example, at exponent 2, min is 13.69, so the result lies between
        // 13.69 and 20.535 s, returned in milliseconds.
        double res = Math.abs(mRandom.nextInt() + mRandom.nextDouble()) % (min / 2) + min;
        L.df("HCRestart reloginTime, result: %.2f sec", res);
        return res * 1000;
    }

    public void resetRepeatCount() {
        // Nothing happens until a loop has been submitted. cancel(true) asks for the loop's thread
        // to be interrupted, and the next restartTime starts again from a 1 s base.
        if (restartFuture != null) {
            autoRestartRepeatCount = INIT_INTERVAL_POW;
            restartFuture.cancel(true);
        }
    }
}
