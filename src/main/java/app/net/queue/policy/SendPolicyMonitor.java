/*
 * Compares the gateway stats with the GatewayFallbackPolicy stats, held as superPipeStats, when
 * message 1 arrives on the shared handler thread. If the gateway fails more often, it records a
 * switch time at most once per minute. Otherwise it clears failCounter.
 */
package app.net.queue.policy;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.net.executor.ThreadPoolManager;

import java.util.concurrent.atomic.AtomicInteger;

public class SendPolicyMonitor {
    public PolicyStats superPipeStats;
    public PolicyStats gatewayStats;
    public long lastSwitchTime;
    public AtomicInteger failCounter = new AtomicInteger(0);

    public SendPolicyMonitor() {
        lastSwitchTime = 0;
        gatewayStats = null;
        superPipeStats = null;
        gatewayStats = SendPolicyRegistry.getInstance().policyStats.get(GatewaySendPolicy.class);
        // Both entries come from the registry, which always creates them.
        superPipeStats = SendPolicyRegistry.getInstance().policyStats.get(GatewayFallbackPolicy.class);
    }

    public void checkPolicySwitch() {
        if (gatewayStats.getFailRate() > superPipeStats.getFailRate()) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastSwitchTime > 60 * 1000) {
                synchronized (this) {
                    // Re-checked under the lock so concurrent callers store at most one switch
                    // time per minute.
                    if (currentTime - lastSwitchTime > 60 * 1000) {
                        lastSwitchTime = currentTime;
                    }
                }
            }
        } else {
            if (failCounter.get() != 0) {
                failCounter.set(0);
            }
        }

    }

    // 延迟回查
    public Handler handler = new Handler(ThreadPoolManager.getInstance().handlerThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message code 1 triggers the check; other codes are ignored.
                case 1:
                    checkPolicySwitch();
                    break;
                default:
                    break;
            }
        }
    };
}
