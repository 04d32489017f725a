package app.crash.core.config;

/**
 * The performance monitors' report settings: whether the frame-rate check runs, how long a block
 * must last to be reported and how many are sent a day, and the platform and source the reports
 * name.
 */
public class ReporterConfig {
    public boolean frameRateEnabled;
    public long blockReportThreshold;
    public int blockDailyLimit;
    public String platform;
    public String source;
}
