/*
 * Holds the frame counters that FrameCheckTask reads once a minute and acts as the session's
 * MonitorListener. On creation it marks first use with a frame_count file in the block cache
 * directory. The counters are volatile and are read by FrameCheckTask on the task executor.
 */
package r.x.a.f.monitor;

import android.app.Application;
import android.content.Context;

import java.io.File;

import app.kit.util.ViewUtils2Kt;
import app.crash.core.config.ReporterConfig;
import app.crash.util.FileUtils;
import app.crash.core.util.LogUtils;
import app.crash.core.util.TaskExecutor;

/**
 * @Description: 帧率数据采集
 */
public final class FrozenFrameProvider implements CallbackMonitor.Callback2,MonitorListener{

    public Context context;
    public ReporterConfig config;

    public boolean ready = false;
    /**
     * frameCount minus baseFrameCount gives the change over a minute, and baseFrameCount moves to
     * lastFrameCount after each log.
     */
    public volatile long frameCount = 0;
    public volatile long lastFrameCount = 0;
    public volatile long baseFrameCount = 0;

    public volatile int retryCount = 0;
    public volatile boolean reported = false;
    public Runnable checkTask;

    public FrozenFrameProvider(Context context, ReporterConfig config, LoginCallbackWrapper callback) {
        log("init FrozenFrameProvider");
        this.config = config;
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }

        log("init frame report");
        String path = ViewUtils2Kt.getBlockCacheDir(this.context) + File.separator + "frame_count";
        // The marker file is created only if it is missing, and reported becomes true only when
        // this constructor creates it.
        if (!reported && !FileUtils.fileExists(path)) {
            FileUtils.createFile(path);
            this.reported = true;
        }

        if (this.config.frameRateEnabled) {
            FrameCheckTask task = new FrameCheckTask(this);
            // Stored before scheduling because FrameCheckTask posts provider.checkTask again
            // rather than itself; with frame rate disabled, checkTask stays null.
            this.checkTask = task;
            TaskExecutor.instance.executeDelayed(task, 60 * 1000);
        }
    }

    public final void log(String message) {
        LogUtils.log("FrozenFrameProvider", "FrozenFrameProvider:" + message);
    }





}
