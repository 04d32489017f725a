/*
 * Mutable holder of one request's statistics: timestamps stamped by a Recorder, counters and
 * result fields, and one RecordEntry per attempt in records. The accessors read attempts
 * defensively, returning RecordEntry.DEFAULT or RequestMetrics.EMPTY for a missing attempt instead
 * of throwing, and getStackTraceText renders an exception as text capped at 1024 characters.
 */
package app.net.stats;

import android.net.Uri;
import android.util.Log;

import app.net.dns.event.RequestMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Network request statistics fields.
 */

public class RequestRecord {

    /**
     * Requested url
     */
    public String url = null;

    /**
     * RequestRecorder sets the time fields from SystemClock.elapsedRealtime, except
     * startTimeMillis, which is wall-clock time; durations are taken between elapsed fields only.
     */
    public long startElapsedTime = 0;

    public long startTimeMillis = 0;

    public long finishTime = 0;

    public long sendStartTime = 0;

    public long responseStartTime = 0;

    public long downloadStartTime = 0;

    public long connectEndTime = 0;

    public long requestStartTime = 0;

    public long parseTime = 0;

    public long firstByteTime = 0;

    public long responseEndTime = 0;

    public int useNetwork = 0;

    public long sentBytes;

    public long receivedBytes;

    public Exception exception = null;

    public boolean fromCache = false;

    public int statusCode = 0;

    public long cacheTime = 0;

    public int retryTimes = 0;

    public int resultCode = 0;

    public boolean successful;

    public String callerName = null;

    /**
     * One entry per attempt, at the index addAttempt returned; the last entry is the newest
     * attempt.
     */
    public List<RecordEntry> records = new ArrayList<>();

    public int redirectCount = 0;

    public int retryLimit = 0;

    public int connectCount = 0;


    public String traceId = null;

    public String sessionId = null;

    public int subCode = 0;

    public String requestId;

    public boolean useOkHttp;

    public boolean cachedResponse;

    public Uri uri = null;

    public RequestRecord(Uri uri) {
        this.uri = uri;
    }

    /**
     * Never returns null, because a null or empty list yields RecordEntry.DEFAULT.
     */
    public RecordEntry getLastRecord() {
        RecordEntry idRes;
        if (records == null || records.isEmpty()) {
            idRes = RecordEntry.DEFAULT;
        } else {
            idRes = records.get(records.size() - 1);
        }
        return idRes;
    }

    public RecordEntry getRecord(int retryTimes) {
        RecordEntry idRes;
        // Indexes that are out of range, including negative ones, fall back to RecordEntry.DEFAULT
        // instead of throwing.
        if (records == null || retryTimes >= records.size() || retryTimes < 0) {
            idRes = RecordEntry.DEFAULT;
        } else {
            idRes = records.get(retryTimes);
        }
        return idRes;
    }

    public String getHost() {
        // Null when the uri has no host; cacheNetLevel checks for that before using it as a key.
        return uri.getHost();
    }

    public int getLastRetryTime() {
        return getLastRecord().retryIndex;
    }

    public boolean hasNoError(int retryTime) {
        RecordEntry idRes = getRecord(retryTime);
        // A null entry falls back to RequestMetrics.EMPTY; an attempt counts as error-free when
        // its metrics carry no exception.
        RequestMetrics metrics = idRes == null ? RequestMetrics.EMPTY : idRes.metrics;
        return metrics.exception == null;
    }

    public String getStackTraceText(int retryTime) {
        String str;
        // A non-negative retryTime reads that attempt's exception; a negative one reads the
        // request-level exception, or the last attempt's when that is null, so -1 after
        // onFailure(e) renders e.
        if (retryTime >= 0) {
            RecordEntry idRes = getRecord(retryTime);
            str = Log.getStackTraceString((idRes == null ? RequestMetrics.EMPTY : idRes.metrics).exception);
        } else {
            Exception exception = this.exception;
            str = Log.getStackTraceString(exception == null ? getLastStatistics().exception : exception);
        }
        // Keep at most 1024 characters of the trace.
        if (str.length() > 1024) {
            str = str.substring(0, 1024);
        }
        return str;
    }

    public RequestMetrics getLastStatistics() {
        if (records == null || records.isEmpty()) {
            return RequestMetrics.EMPTY;
        }
        return records.get(records.size() - 1).metrics;
    }
}
