/*
 * Mutable tally of pending, running and finished download counts, all starting at zero.
 */
package app.download.config;

public class DownloadCounters {

    public int pendingCount;
    public int runningCount;
    public int finishedCount;

    public DownloadCounters() {
    }

}
