package r.x.a.f.monitor;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

import app.crash.core.config.ReporterConfig;

/**
 * Samples the main thread's stack while a message blocks it (BlockMonitor's checkTask). The last
 * trace and its report JSON are kept for BlockProvider.
 */
public class StackSampler extends BlockMonitor {

    public final Context context;
    public final ReporterConfig config;
    public final String processName;
    public final Thread thread = Looper.getMainLooper().getThread();
    public volatile String stackTrace;
    public volatile JSONObject stackJson;

    public StackSampler(Context context, ReporterConfig config, String processName, long timeoutMillis) {
        super(timeoutMillis);
        this.context = context;
        this.config = config;
        this.processName = processName;
    }
}
