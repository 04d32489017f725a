/*
 * Static holder of the reporter config, an enabled flag, the LooperMonitor used as printer and its
 * block config; all start null except enabled, which starts true.
 */
package r.x.a.f.monitor;

import android.annotation.SuppressLint;

import app.crash.core.config.ReporterConfig;

public class MonitorManager {

    @SuppressLint("StaticFieldLeak")
    public static MonitorManager instance;

    public ReporterConfig config;

    public boolean enabled = true;

    public LooperMonitor blockPrinter = null;

    public LoginCallbackWrapper blockConfig = null;



}
