/*
 * Captures the monitored thread's stack again and again while a slow message runs. LooperMonitor
 * sets running and posts checkTask on the shared handler. Each run writes a thread-dump-style
 * trace and its JSON report into the StackSampler's fields, then posts itself again every
 * timeoutMillis until running is cleared. Those fields therefore hold the latest sample when
 * BlockProvider reads them.
 */
package r.x.a.f.monitor;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.crash.core.util.ReportJsonBuilder;

/**
 * @Description: 卡顿堆栈捕获
 */
public abstract class BlockMonitor {

    public AtomicBoolean running = new AtomicBoolean(false);
    public long timeoutMillis;
    public LoginCallbackWrapper blockConfig = null;

    public BlockMonitor(long timeoutMillis) {
        // A zero timeout falls back to 300 ms between samples.
        this.timeoutMillis = timeoutMillis == 0 ? 300 : timeoutMillis;
    }

    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // Relies on this monitor being a StackSampler, whose fields supply the process name,
            // thread, context and config and receive the results.
            StackSampler sampler = (StackSampler) BlockMonitor.this;
            StringBuilder builder = new StringBuilder();
            builder.append("\nCmd line: " + sampler.processName + "\n");
            builder.append("\"main\" prio=");
            builder.append(sampler.thread.getPriority());
            builder.append(" tid=");
            builder.append(sampler.thread.getId());
            builder.append(" " + sampler.thread.getState());
            builder.append("\n");
            for (StackTraceElement element : sampler.thread.getStackTrace()) {
                builder.append("at ");
                builder.append(element.toString());
                builder.append("\n");
            }
            // Overwrites the previous sample's trace; BlockProvider hashes this string to skip
            // repeats within the same hour.
            String trace = sampler.stackTrace = builder.append("\n").toString();
            JSONObject object = sampler.stackJson = ReportJsonBuilder.build(sampler.context, trace, sampler.processName, sampler.config, 5);
            try {
                // Marks the report with btype 1.
                object.put("btype", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Checked after sampling so that a cleared flag ends the chain; LooperMonitor also
            // removes any pending run when the message finishes.
            if (running.get()) {
                EffectTypeFilter.holder.handler.postDelayed(checkTask, timeoutMillis);
            }
        }
    };
}
