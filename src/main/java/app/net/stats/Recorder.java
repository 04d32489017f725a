/*
 * Contract for collecting one request's statistics: mark methods stamp phase times, set methods
 * fill fields of the request's record or of one attempt chosen by index, and addAttempt opens a
 * new attempt. In RequestRecorder, markFinished and onFailure finalize the record and notify the
 * listener, and setResultCode and recordResult also call listeners.
 */
package app.net.stats;

import app.net.dns.event.RequestMetrics;

import java.util.Map;

public interface Recorder {

    void markRequestStart();

    void markStart();

    void markConnectEnd();

    void markSendStart();

    void markResponseStart();

    void markResponseEnd();

    void markParseStart();

    void markDownloadStart();

    void markFirstByte();

    void markFinished();

    void setLastException(Exception exception);

    void setLoaded(boolean loaded);

    void setCallerName(String callerName);

    /**
     * times is an attempt index as returned by addAttempt; in RequestRecorder an index with no
     * entry only logs a warning.
     */
    void setResponseBody(int times, String body);

    void setResponseHeaders(int times, Map<String, String> headers);

    void setRetryTimes(int tryIndex);

    void setRetryIndex(final int tryIndex);

    void setRetryLimit(int retryLimit);

    void setRequestId(String id);

    /**
     * Stores the code and reports it to listeners with the given attempt index.
     */
    void setResultCode(int code, int retryIndex);

    void setSubCode(int code);

    RequestRecord getRecord();

    void setStatisticsEntity(RequestMetrics entity);

    void setRedirectCount(int redirect);

    void setReceivedBytes(long receivedBytes);

    void setSentBytes(long sentBytes);

    /**
     * times selects the attempt whose three timeouts are set.
     */
    void setTimeouts(int connect, int read, int write, int times);

    void setFallbackLevel(int level);

    /**
     * Adds an attempt record and returns its index, or -1 when no more are kept.
     */
    int addAttempt();

    void setSuccessful(boolean successful);

    void setCachedResponse(boolean cacheResponse);

    void setFromCache(boolean fromCache);

    void setCacheTime(long cacheTime);

    void setStatusCode(int code);

    void setUrl(String url);

    void setOriginalNetLevel(int times, int originalLevel);

    void setConnectCount(int count);

    void setCanceled(boolean canceled);

    /**
     * Stores the code, reports the attempt to listeners with isLastTry, and may record a host
     * failure for that attempt.
     */
    void recordResult(int code, int retryTimes, boolean isLastTry);

    void onFailure(Exception e);
}
