/*
 * Times each message handled on a looper from the text lines it prints. A line starting with '>'
 * records the wall and thread CPU start times and starts the StackSampler at 80% of its threshold.
 * A line starting with '<' measures the message and hands slow ones to the block listeners through
 * NotifyTask on the task executor. It then stops the sampler.
 */
package r.x.a.f.monitor;

import android.os.SystemClock;
import android.util.Printer;

import java.util.ArrayList;

import app.crash.core.util.TaskExecutor;

/**
 * @Description: 检测到超时，则回调堆栈收集器
 */
public final class LooperMonitor extends MonitorBase implements Printer{

    public BlockListenerMonitor monitor;
    public long wallStart;
    public long cpuStart;

    public LooperMonitor(LoginCallbackWrapper config, BlockListenerMonitor monitor, CallbackMonitor callbackMonitor) {
        super(config);
        this.monitor = monitor;
    }

    @Override
    public void println(String x) {
        // Returns before x is read, so a null monitor or a disabled config ignores every line;
        // otherwise x must be non-empty because of charAt(0).
        if (monitor == null || !monitor.config.enabled) return;

        if (x.charAt(0) == '>') {
            wallStart = System.currentTimeMillis();
            cpuStart = SystemClock.currentThreadTimeMillis();
            BlockListenerMonitor bm = monitor;
            if (bm.config.enabled) {
                BlockMonitor sampler = bm.stackSampler;
                if (sampler != null) {
                    LoginCallbackWrapper blockConfig = sampler.blockConfig;
                    if (blockConfig != null && blockConfig.enabled) {
                        if (!sampler.running.get()) {
                            sampler.running.set(true);
                            EffectTypeFilter.holder.handler.removeCallbacks(sampler.checkTask);
                            // The first sample is posted at 80% of the sampler's threshold, e.g.
                            // 800 ms for 1000 ms, so one is usually taken before a slow message
                            // ends; removing callbacks first leaves at most one pending run.
                            EffectTypeFilter.holder.handler.postDelayed(sampler.checkTask, (int) (sampler.blockConfig.thresholdMillis * 0.8f));
                        }
                    }
                }
            }
        } else if (x.charAt(0) == '<') {
            long wallEnd = System.currentTimeMillis();
            // Uses this monitor's own thresholdMillis, which can differ from the sampler's config;
            // the comparison is strictly greater, so 1000 ms against a threshold of 1000 is not a
            // block.
            boolean isBlock = (wallEnd - this.wallStart) > config.thresholdMillis;
            if (isBlock) {
                long cpuEnd = SystemClock.currentThreadTimeMillis();
                long wallCost = wallEnd - this.wallStart;
                long cpuCost = cpuEnd - cpuStart;
                boolean isNormal = false;
                // isNormal set to true means the measurement is dropped: under 1 ms of CPU, or
                // over 10 s of wall or CPU time. Example: 1500 ms wall with 0 ms CPU is dropped,
                // while 1500 ms wall with 300 ms CPU is reported.
                if (cpuCost < 1 || wallCost > 10 * 1000 || cpuCost > 10 * 1000) {
                    isNormal = true;
                }
                if (!isNormal) {
                    BlockListenerMonitor bm2 = monitor;
                    if (bm2.config.enabled) {
                        ArrayList<BlockListenerMonitor.Listener> list = bm2.listeners;
                        if (list.size() > 0) {
                            // Listeners run as a separate task, using the costs captured now.
                            TaskExecutor.instance.execute(new NotifyTask(bm2, wallCost, cpuCost));
                        }
                    }
                }
            }

            BlockListenerMonitor bm2 = monitor;
            // Reached for every '<' line, slow or not, so the sampler stops after each message.
            if (!bm2.config.enabled) return;
            BlockMonitor sampler = bm2.stackSampler;
            if (sampler != null) {
                LoginCallbackWrapper wrapper = sampler.blockConfig;
                if (wrapper != null && wrapper.enabled) {
                    if (sampler.running.get()) {
                        sampler.running.set(false);
                        EffectTypeFilter.holder.handler.removeCallbacks(sampler.checkTask);
                    }
                }
            }

        }
    }
}
