/*
 * Implements Recorder with empty methods, so callers can drive the whole statistics sequence
 * (marks, attempts, results, failure) while nothing is stored and no listener is told. Only
 * getRecord and addAttempt return values, and both are fixed.
 */
package app.net.stats;

import app.net.dns.event.RequestMetrics;

import java.util.Map;

public class NoOpRecorder implements Recorder {

    @Override
    public void markRequestStart() {

    }

    @Override
    public void markStart() {

    }

    @Override
    public void markConnectEnd() {

    }

    @Override
    public void markSendStart() {

    }

    @Override
    public void markResponseStart() {

    }

    @Override
    public void markResponseEnd() {

    }

    @Override
    public void markParseStart() {

    }

    @Override
    public void markDownloadStart() {

    }

    @Override
    public void markFirstByte() {

    }

    @Override
    public void markFinished() {

    }

    /**
     * The exception is dropped, so nothing about the failure can be read back from this recorder
     * afterward.
     */
    @Override
    public void setLastException(Exception exception) {

    }

    @Override
    public void setLoaded(boolean loaded) {

    }

    @Override
    public void setCallerName(String callerName) {

    }

    @Override
    public void setResponseBody(int times, String body) {

    }

    @Override
    public void setResponseHeaders(int times, Map<String, String> headers) {

    }

    @Override
    public void setRetryTimes(int tryIndex) {

    }

    @Override
    public void setRetryIndex(int tryIndex) {

    }

    @Override
    public void setRetryLimit(int retryLimit) {

    }

    @Override
    public void setRequestId(String id) {

    }

    @Override
    public void setResultCode(int code, int retryIndex) {

    }

    @Override
    public void setSubCode(int code) {

    }

    @Override
    public RequestRecord getRecord() {
        // Returns null rather than an empty RequestRecord, so code reading the record must handle
        // null when this recorder is in use.
        return null;
    }

    @Override
    public void setStatisticsEntity(RequestMetrics entity) {

    }

    @Override
    public void setRedirectCount(int redirect) {

    }

    @Override
    public void setReceivedBytes(long receivedBytes) {

    }

    @Override
    public void setSentBytes(long sentBytes) {

    }

    @Override
    public void setTimeouts(int connect, int read, int write, int times) {

    }

    @Override
    public void setFallbackLevel(int level) {

    }

    @Override
    public int addAttempt() {
        // Always 0, never the -1 that Recorder.addAttempt uses for a full list, so callers get
        // index 0 for every attempt and never see the limit reached.
        return 0;
    }

    @Override
    public void setSuccessful(boolean successful) {

    }

    @Override
    public void setCachedResponse(boolean cacheResponse) {

    }

    @Override
    public void setFromCache(boolean fromCache) {

    }

    @Override
    public void setCacheTime(long cacheTime) {

    }

    @Override
    public void setStatusCode(int code) {

    }

    @Override
    public void setUrl(String url) {

    }

    @Override
    public void setOriginalNetLevel(int times, int originalLevel) {

    }

    @Override
    public void setConnectCount(int count) {

    }

    @Override
    public void setCanceled(boolean canceled) {

    }

    @Override
    public void recordResult(int code, int retryTimes, boolean isLastTry) {

    }

    /**
     * Reports nothing, whereas RequestRecorder stores the exception and notifies its listener
     * here.
     */
    @Override
    public void onFailure(Exception e) {

    }
}
