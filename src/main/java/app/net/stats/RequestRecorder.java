/*
 * Records one HttpRequest's statistics into a RequestRecord and reports it to a BaseListener.
 * Callers open an attempt with addAttempt and pass the returned index to the per-attempt setters,
 * while mark methods stamp elapsed-realtime phase times on the record. markFinished or onFailure
 * sets the url and finish time and calls notifyListener, which flags the last attempt, hands the
 * record to the listener, and caches a failed attempt's fallback level per host in
 * SystemIpScheduler.hostFailures. Each per-attempt setter logs a warning and writes nothing when
 * no attempt exists.
 */
package app.net.stats;

import android.os.SystemClock;

import app.compat.RouterUtils;
import app.net2.HttpRequest;
import app.net2.Logger2;
import app.net2.AppConfig;
import app.net.dns.event.HeaderHolder;
import app.net.dns.event.RequestMetrics;
import app.net.pool.IdGenerator;
import app.net.queue.SystemIpScheduler;

import java.util.ArrayList;
import java.util.Map;

/**
 * Network request statistics.
 */

public class RequestRecorder implements Recorder {

    public HttpRequest request;

    public BaseListener listener;

    public RequestRecord record;

    public RequestRecorder(HttpRequest request, BaseListener listener) {
        this.request = request;
        this.listener = listener;

        // The record keeps the request's uri so getHost can later key host failures.
        this.record = new RequestRecord(request.uri);
    }

    @Override
    public void onFailure(Exception e) {
        record.url = RouterUtils.stripQuery(request.getUrlString());
        record.finishTime = SystemClock.elapsedRealtime();

        record.useNetwork = ((request).canceled ? 1 : 0);

        // Stored before notifyListener so the listener and getStackTraceText with a negative index
        // see it; cacheNetLevel instead checks the last attempt's metrics.
        record.exception = e;

        final String userAgent = AppConfig.instance.settings.userAgent;

        notifyListener();
    }

    @Override
    public void setSuccessful(boolean successful) {
        record.successful = successful;
    }

    @Override
    public void setCacheTime(long cacheTime) {
        record.cacheTime = cacheTime;
    }

    @Override
    public void markStart() {
        // Both clocks are read: wall-clock for a readable start time, elapsed realtime as the base
        // for durations unaffected by clock changes.
        record.startTimeMillis = System.currentTimeMillis();
        record.startElapsedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markConnectEnd() {
        record.connectEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markSendStart() {
        record.sendStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markResponseStart() {
        record.responseStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markResponseEnd() {
        record.responseEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markParseStart() {
        record.parseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markFinished() {
        record.url = RouterUtils.stripQuery(request.getUrlString());
        record.finishTime = SystemClock.elapsedRealtime();

        record.useNetwork = ((request).canceled ? 1 : 0);

        final String userAgent = AppConfig.instance.settings.userAgent;

        notifyListener();
    }

    @Override
    public void markRequestStart() {
        record.requestStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markDownloadStart() {
        record.downloadStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void markFirstByte() {
        record.firstByteTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setFromCache(boolean fromCache) {
        record.fromCache = fromCache;
    }

    @Override
    public void setRedirectCount(int redirect) {
        record.redirectCount = redirect;
    }

    @Override
    public void setSubCode(int subCode) {
        record.subCode = subCode;
    }

    @Override
    public void setRetryLimit(int retryLimit) {
        record.retryLimit = retryLimit;
    }

    @Override
    public void setConnectCount(int connectCount) {
        record.connectCount = connectCount;
    }

    @Override
    public void setCachedResponse(boolean cacheResponse) {
        record.cachedResponse = cacheResponse;
    }

    @Override
    public void setSentBytes(long sentBytes) {
        record.sentBytes = sentBytes;
    }

    @Override
    public void setFallbackLevel(int level) {
        // Writes to the newest attempt, so it must follow the addAttempt for that attempt.
        if (record.records == null || record.records.size() == 0) {
            Logger2.warn("error to setFallback");
        } else {
            record.records.get(record.records.size() - 1).fallbackLevel = (level);
        }
    }

    @Override
    public void setCanceled(boolean canceled) {

    }

    @Override
    public void setRetryTimes(int tryIndex) {
        record.retryTimes = tryIndex;
    }

    @Override
    public RequestRecord getRecord() {
        return record;
    }

    @Override
    public void setCallerName(String callerName) {
        record.callerName = callerName;
    }

    @Override
    public void setOriginalNetLevel(int times, int originalLevel) {
        // times must be an index from addAttempt; with two attempts, times 0 or 1 is written and 2
        // only warns.
        if (record.records != null && record.records.size() > times) {
            record.records.get(times).originalNetLevel = originalLevel;
        } else {
            Logger2.warn("errno to setOriginalNetLevel");
        }
    }

    @Override
    public void setRequestId(String id) {
        record.requestId = id;
    }

    @Override
    public void setStatusCode(int code) {
        record.statusCode = code;
    }

    @Override
    public void setStatisticsEntity(RequestMetrics entity) {
        // useOkHttp is copied even when there is no attempt to receive the metrics.
        record.useOkHttp = request.useOkHttp;
        if (record.records == null || record.records.size() == 0) {
            Logger2.warn("error to setOkHttpStatisticsEntity");
        } else {
            record.records.get(record.records.size() - 1).metrics = entity;
        }
    }

    @Override
    public void setReceivedBytes(long receivedBytes) {
        record.receivedBytes = receivedBytes;
    }

    @Override
    public void setResultCode(int code, int retryIndex) {
        record.resultCode = code;
        // Every call assigns a fresh traceId from IdGenerator with AppConfig's prefix.
        record.traceId = IdGenerator.generate(AppConfig.instance.idPrefix);

        // A listener may implement both sub-interfaces; each matching one is called, EventListener
        // first.
        if (listener instanceof EventListener) {
            ((EventListener) listener).onEvent(record, retryIndex);
        }

        if (listener instanceof FlowListener) {
            ((FlowListener) listener).onEnd(request);
        }
    }

    @Override
    public void recordResult(int code, int retryTimes, boolean isLastTry) {
        record.resultCode = code;
        // Unlike setResultCode, this writes sessionId, passes isLastTry through, and then calls
        // cacheNetLevel, so a failed attempt's fallback level reaches hostFailures.
        record.sessionId = IdGenerator.generate(AppConfig.instance.idPrefix);

        if (listener instanceof EventListener) {
            ((EventListener) listener).onEvent(record, retryTimes, isLastTry);
        }

        if (listener instanceof FlowListener) {
            ((FlowListener) listener).onStart(request);
        }

        cacheNetLevel(record, retryTimes);
    }

    @Override
    public void setTimeouts(int connect, int read, int write, int times) {
        // The three timeouts are checked separately, so an index with no entry logs three
        // warnings.
        if (record.records == null || record.records.size() <= times) {
            Logger2.warn("error to setConnectTimeout");
        } else {
            record.records.get(times).connectTimeout = connect;
        }
        if (record.records == null || record.records.size() <= times) {
            Logger2.warn("error to setReadTimeout");
        } else {
            record.records.get(times).readTimeout = read;
        }
        if (record.records == null || record.records.size() <= times) {
            Logger2.warn("error to setWriteTimeout");
        } else {
            record.records.get(times).writeTimeout = write;
        }
    }

    @Override
    public void setLoaded(boolean loaded) {

    }

    @Override
    public void setResponseHeaders(int times, Map<String, String> headers) {
        if (record.records == null || record.records.size() <= times) {
            Logger2.warn("errno to setResponseHeaders");
        } else {
            HeaderHolder holder = record.records.get(times).metrics.parent;
        }
    }

    @Override
    public void setResponseBody(int times, String body) {
        if (record.records == null || record.records.size() <= times) {
            Logger2.warn("errno to setResponseBody");
        } else {
            HeaderHolder holder = record.records.get(times).metrics.parent;
        }
    }

    @Override
    public int addAttempt() {
        if (record.records == null) {
            record.records = new ArrayList<>();
        }
        // Caps the list at 16 attempts: sizes 0 to 15 still add, giving indices 0 to 15, and a
        // call at size 16 returns -1 without adding.
        if (record.records.size() > 15) {
            return -1;
        }
        RecordEntry idRes = new RecordEntry();

        record.records.add(idRes);
        // The new entry's index is size minus one, so the first call returns 0.
        int retryTimes = record.records.size() - 1;
        return retryTimes;
    }

    public final void notifyListener() {
        if (listener != null) {
            // A cached response leaves the last attempt unflagged; otherwise lastRequest marks the
            // final attempt as the one that ended the request.
            if (record.fromCache) {
                Logger2.debug("url = %s from cache, ignore lastRequest", record.url);
            } else {
                if (record.records == null || record.records.size() == 0) {
                    Logger2.warn("error to setLastRequest");
                } else {
                    record.records.get(record.records.size() - 1).lastRequest = 1;
                }
            }
            listener.onRecord(record);
            // Replaced after onRecord, so onRecord sees the previous sessionId and the
            // EventListener call below sees the new one.
            record.sessionId = IdGenerator.generate(AppConfig.instance.idPrefix);

            if (listener instanceof EventListener) {
                // The index comes from the last attempt's retryIndex, which only setRetryIndex
                // sets. With no attempts it is RecordEntry.DEFAULT's value.
                int index = record.getLastRetryTime();
                ((EventListener) listener).onEvent(record, index, true);
            }

            // The same last retry index picks the attempt whose failure, if any, is cached per
            // host.
            cacheNetLevel(record, record.getLastRetryTime());
        }
    }

    @Override
    public void setUrl(String url) {
        record.url = url;
    }

    @Override
    public void setLastException(Exception exception) {
        // Marks the response end as well, so responseEndTime is set even when no response arrived.
        record.responseEndTime = SystemClock.elapsedRealtime();
        record.exception = exception;
    }

    @Override
    public void setRetryIndex(int retryTime) {
        if (record.records == null || record.records.size() == 0 || retryTime < 0) {
            Logger2.warn("error to setRetryTime");
        } else {
            // The index is written into its own entry, so retryIndex equals the entry's position.
            record.records.get(retryTime).retryIndex = retryTime;
        }
    }

    /**
     * level selects the attempt; callers pass a retry index.
     */
    public final void cacheNetLevel(RequestRecord record, int level) {
        // Only a failed attempt whose uri has a host is kept. Out-of-range levels read
        // RecordEntry.DEFAULT.
        if (!record.hasNoError(level) && record.getHost() != null) {
            // Keep the fallback level of a failed host.
            String host = record.getHost();
            int fallbackLevel = record.getRecord(level).fallbackLevel;
            SystemIpScheduler.hostFailures.put(host, fallbackLevel);
        }
    }
}
