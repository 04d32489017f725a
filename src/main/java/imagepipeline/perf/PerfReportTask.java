/*
 * Periodic task that hands the accumulated cache and network totals to the listener, resets them,
 * and reposts itself on the monitor's handler.
 */
package imagepipeline.perf;

public class PerfReportTask implements Runnable {
    @Override
    public void run() {
        // Returning here skips the repost, so the cycle ends while disabled or without a listener.
        if (!ImagePerfMonitor.enabled || ImagePerfMonitor.listener == null) {
            return;
        }
        // Totals are reported only when some bytes were counted.
        if (ImagePerfMonitor.cacheSizeSum > 0 || ImagePerfMonitor.networkSizeSum > 0) {
            ImagePerfMonitor.listener.onStatsUpdate(ImagePerfMonitor.cacheSizeSum, ImagePerfMonitor.cacheCount, ImagePerfMonitor.networkSizeSum, ImagePerfMonitor.networkCount);
            ImagePerfMonitor.cacheSizeSum = 0L;
            ImagePerfMonitor.cacheCount = 0L;
            ImagePerfMonitor.networkSizeSum = 0L;
            ImagePerfMonitor.networkCount = 0L;
        }
        ImagePerfMonitor.handler.postDelayed(this, ImagePerfMonitor.reportIntervalSeconds * 1000);
    }
}
