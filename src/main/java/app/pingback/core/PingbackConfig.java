package app.pingback.core;

import android.text.format.DateUtils;

/** Timings of the pingback manager; the cloud control may change them at run time. */
public final class PingbackConfig {
    /** How often stored pingbacks that are too old get removed. */
    public static volatile long sweepInterval = DateUtils.HOUR_IN_MILLIS;
    /** Wait after the last queued pingback before the batch is sent. */
    public static volatile long flushDelayMillis = 5 * DateUtils.SECOND_IN_MILLIS;
    /** Wait after start before the stored pingbacks are sent again. */
    public static volatile long startDelayMillis = 10 * DateUtils.SECOND_IN_MILLIS;
    /** How long a session id lives in all, and its shorter renewal interval. */
    public static volatile long sidTotal = 24 * DateUtils.HOUR_IN_MILLIS;
    public static volatile long sidHotInterval = 30 * DateUtils.MINUTE_IN_MILLIS;

    private PingbackConfig() {
    }
}
