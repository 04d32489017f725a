/*
 * Mutable holder for the measurements of one call or one attempt, filled in by
 * MetricsEventListener. Times are SystemClock.elapsedRealtime milliseconds where 0 means not yet
 * recorded, and each duration is an end time minus its start.
 */
package app.net.dns.event;

import java.io.IOException;

import org.json.JSONArray;

public class RequestMetrics {

    /**
     * Single shared instance; its fields are public and mutable, so anything written to it is seen
     * by every user.
     */
    public static final RequestMetrics EMPTY = new RequestMetrics();
    /**
     * Ten slots, indexed by code minus one in MetricsEventListener.metricsFor; child records leave
     * theirs empty.
     */
    public RequestMetrics[] children = new RequestMetrics[10];

    public String traceId;
    public String url = null;
    /**
     * Listener checks treat 0 or below as unset, for example callStart and firstStart on the root
     * and requestBodyEnd when choosing where the wait starts.
     */
    public long firstStart = 0, callStart = 0, dnsStart = 0, dnsEnd = 0, connectStart = 0,
            secureConnectStart = 0, secureConnectEnd = 0, connectEnd = 0, requestHeadersStart = 0,
            requestHeadersEnd = 0, requestBodyStart = 0, requestBodyEnd = 0, responseHeadersStart = 0,
            responseHeadersEnd = 0, responseBodyStart = 0, responseBodyEnd = 0, callEnd = 0;
    public int attemptCount = 0;
    /**
     * Size class from ResponseCodes.sizeClass; 0 or below means none has been assigned yet.
     */
    public int kind = 0;
    /**
     * Milliseconds between the root's firstStart and this child's creation.
     */
    public long offsetFromRoot = 0;
    public long callDuration = 0, dnsDuration = 0, connectDuration = 0, secureConnectDuration = 0,
            requestHeadersDuration = 0, requestBodyDuration = 0, requestBodyBytes = 0,
            responseHeadersDuration = 0, responseBodyDuration = 0, responseBodyBytes = 0;

    public String host = null;
    public String path = null;
    public String query = null;
    public String method = "";
    public String scheme = "";
    public String protocol = "";
    /**
     * Starts empty so the listener's isEmpty check fills it on the first request; it can become
     * null when no address is known.
     */
    public String serverIp = "";
    public int responseCode = 0;
    public IOException exception = null;
    public long waitDuration = 0;
    public String contentEncoding = "";
    public String connection = "";
    public String tlsVersion = "";
    /**
     * Null until the first request headers are sent, then one entry per sent request.
     */
    public JSONArray urlTimestamps = null;
    /**
     * 0 means no failure code; callFailed maps an exception only while it is still 0.
     */
    public int errorCode = 0;
    public int ipType = 0;
    public int allocationCount = 0;
    public int networkType = 0;
    public HeaderHolder parent = null;

    @Override
    public String toString() {
        // Renders a subset of the fields, one per line after a leading newline; the raw timing
        // points and the request details are not printed.
        return new StringBuilder()
                .append("\nurl = ").append(url).append("\n")
                .append("    server ip = ").append(serverIp).append("\n")
                .append("    ip type = ").append(ipType).append("\n")
                .append("    net type = ").append(networkType).append("\n")
                .append("    resp code = ").append(responseCode).append("\n")
                .append("    protocol = ").append(protocol).append("\n")
                .append("    tls = ").append(tlsVersion).append("\n")
                .append("    response body length = ").append(responseBodyBytes).append("\n")
                .append("    call duration = " + callDuration).append("\n")
                .append("    dns duration = " + dnsDuration).append("\n")
                .append("    connect duration = " + connectDuration).append("\n")
                .append("    secure connect duration = " + secureConnectDuration).append("\n")
                .append("    request header duration = " + requestHeadersDuration).append("\n")
                .append("    request body duration = " + requestBodyDuration).append("\n")
                .append("    response header duration = " + responseHeadersDuration).append("\n")
                .append("    response body duration = " + responseBodyDuration).append("\n")
                .toString();
    }
}
