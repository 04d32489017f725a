/*
 * Logs an approximate frame rate once a minute from FrozenFrameProvider's counters, and schedules
 * itself again through the provider's checkTask.
 */
package r.x.a.f.monitor;

import android.text.TextUtils;
import android.util.Log;

import app.crash.core.util.LogUtils;
import app.crash.core.util.TaskExecutor;

/**
 * 每分钟统计一次帧率；帧数始终为 0 时最多重试 3 次
 */
public class FrameCheckTask implements Runnable{

    public final FrozenFrameProvider provider;

    public FrameCheckTask(FrozenFrameProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        // While no frames have been counted, it retries up to three times, a minute apart, then
        // stops scheduling itself for good.
        if (provider.frameCount == 0 && provider.retryCount < 3) {
            provider.retryCount += 1;
            TaskExecutor.instance.executeDelayed(provider.checkTask, 60 * 1000);
            return;
        } else if (provider.frameCount == 0 && provider.retryCount >= 3) {
            return;
        }

        // Integer division over a 60-second window, e.g. 3600 frames since the base give 60 fps;
        // the base then moves to lastFrameCount.
        int fps = (int) ((provider.frameCount - provider.baseFrameCount) / 60);
        provider.baseFrameCount = provider.lastFrameCount;

        Object[] args = {"fps : " + fps};
        if (LogUtils.debug && !TextUtils.isEmpty("BlockRateProvider")) {
            Log.i("BlockRateProvider", LogUtils.formatArgs(args));
        }
        TaskExecutor.instance.executeDelayed(provider.checkTask, 60 * 1000);
    }
}
