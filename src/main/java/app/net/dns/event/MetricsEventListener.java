/*
 * Collects per-call timing and connection details from OkHttp's event callbacks into
 * RequestMetrics records, and hands the finished record to a ConnectionEventHandler. Every
 * callback turns the call into an id with ResponseCodes.codeOf. It then asks metricsFor which
 * record to update: the shared rootMetrics or one of its ten child slots, chosen from the id's
 * size class, its code and, for connect and TLS events, the root-level flag. Start callbacks stamp
 * SystemClock.elapsedRealtime and the matching end callbacks subtract from it, so each end relies
 * on its start having written to the same record. callEnd or callFailed closes the record, and
 * these are the only places the handler is notified.
 */
package app.net.dns.event;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.compat.RouterUtils;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Handshake;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.connection.RealConnection;
import okhttp3.Request;
import okhttp3.Response;
import app.net.route.ResponseCodes;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetricsEventListener extends EventListener {

    /**
     * Record shared by every callback on this listener instance; its callStart, firstStart and
     * kind are set once, and its children array holds the per-id slots that metricsFor creates.
     */
    public RequestMetrics rootMetrics = new RequestMetrics();
    /**
     * Receives the record when the call ends or fails; while it is null, metrics are still
     * collected but nobody is notified.
     */
    public ConnectionEventHandler listener = null;

    @Override
    public void callEnd(Call call) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.callEnd = SystemClock.elapsedRealtime();
        // The slot's callStart was copied from the root in callStart; if callStart never reached
        // this slot, it is still 0 and the duration equals the raw clock value.
        requestMetrics.callDuration = requestMetrics.callEnd - requestMetrics.callStart;
        if (listener != null) {
            // The handler gets whichever record metricsFor picked for this call, which is not
            // necessarily rootMetrics.
            listener.onConnectionEvent(call, requestMetrics);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseBodyBytes = byteCount;
        requestMetrics.responseBodyEnd = SystemClock.elapsedRealtime();
        // This relies on responseBodyStart having been stamped on the same record; if it is still
        // 0, the result is the raw clock value.
        requestMetrics.responseBodyDuration = requestMetrics.responseBodyEnd - requestMetrics.responseBodyStart;
    }

    @Override
    public void requestBodyStart(Call call) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.requestBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersStart(Call call) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.requestHeadersStart = SystemClock.elapsedRealtime();
        // Only OkHttp's RealCall exposes its connection; any other Call implementation skips the
        // connection details.
        RealConnection conn = call instanceof RealCall ? ((RealCall) call).getConnection() : null;
        if (conn != null) {
            // Number of calls the connection currently carries, so a value above 1 means other
            // calls share this connection.
            requestMetrics.allocationCount = conn.getCalls().size();
            Handshake handshake = conn.handshake();
            if (handshake != null) {
                // Read here as well because a reused connection fires no secureConnectEnd, so this
                // is where its TLS version is caught.
                requestMetrics.tlsVersion = handshake.tlsVersion().javaName();
            }
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersStart(Call call) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseHeadersStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectStart(Call call) {
        int pCallId = ResponseCodes.codeOf(call);
        // Passing true lets metricsFor put this connect-phase event in a child slot for
        // ONE_BYTE_MARK ids, where events that pass false go to rootMetrics.
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.secureConnectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void callStart(Call call) {
        int pCallId = ResponseCodes.codeOf(call);
        // Only the first callStart seen by this listener stamps the root, and later calls reuse
        // that time.
        if (rootMetrics.callStart <= 0) {
            rootMetrics.callStart = SystemClock.elapsedRealtime();
        }
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        Request request = call.request();
        // Null when the request carries no X-B3-TraceId header.
        requestMetrics.traceId = request.header("X-B3-TraceId");
        requestMetrics.url = RouterUtils.getRequestUrl(call);
        // Host, path and query are parsed only when a URL was found; otherwise they keep their
        // defaults.
        if (!TextUtils.isEmpty(requestMetrics.url)) {
            Uri uri = Uri.parse(requestMetrics.url);
            requestMetrics.host = uri.getHost();
            requestMetrics.path = uri.getPath();
            requestMetrics.query = RouterUtils.getQueryString(requestMetrics.url);
        }
        // Every slot copies the root start, so callDuration in callEnd and callFailed measures
        // from the listener's first call, not from this attempt.
        requestMetrics.callStart = rootMetrics.callStart;
    }


    @Override
    public void callFailed(Call call, IOException ioe) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.callEnd = SystemClock.elapsedRealtime();
        requestMetrics.callDuration = requestMetrics.callEnd - requestMetrics.callStart;
        requestMetrics.exception = ioe;
        // Map the failure to a status code unless one was already recorded.
        if (requestMetrics.errorCode == 0) {
            // The code depends on the stage: a timeout after response headers arrived
            // (responseHeadersEnd set) gets one code, and a timeout before that gets another.
            if (ioe instanceof SocketTimeoutException) {
                if (requestMetrics.responseHeadersEnd > 0) {
                    requestMetrics.errorCode = 80010704;
                } else {
                    requestMetrics.errorCode = 80010701;
                }
            } else if (ioe instanceof UnknownHostException) {
                requestMetrics.errorCode = 80010301;
            } else if (ioe instanceof BindException) {
                requestMetrics.errorCode = 80010401;
            } else if (ioe instanceof ConnectException) {
                requestMetrics.errorCode = 80010501;
            } else if (ioe instanceof SSLException) {
                requestMetrics.errorCode = 80010601;
            } else if (ioe instanceof HttpRetryException) {
                requestMetrics.errorCode = 80010801;
            } else if (ioe instanceof NoRouteToHostException) {
                requestMetrics.errorCode = 80010901;
            } else if (ioe instanceof PortUnreachableException) {
                requestMetrics.errorCode = 80011001;
            } else if (ioe instanceof ProtocolException) {
                requestMetrics.errorCode = 80011101;
            } else if (ioe instanceof SocketException) {
                // SocketException is checked after BindException, ConnectException,
                // NoRouteToHostException and PortUnreachableException because all four extend it;
                // moving it higher would give them this code instead.
                requestMetrics.errorCode = 80011201;
            } else if (ioe instanceof UnknownServiceException) {
                requestMetrics.errorCode = 80011301;
            } else {
                // Any IOException not matched above falls to this generic code.
                requestMetrics.errorCode = 80010101;
            }
        }
        if (listener != null) {
            listener.onConnectionEvent(call, requestMetrics);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.dnsEnd = SystemClock.elapsedRealtime();
        // Both DNS callbacks pass false, so the start and the end land on the same record.
        requestMetrics.dnsDuration = requestMetrics.dnsEnd - requestMetrics.dnsStart;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.dnsStart = SystemClock.elapsedRealtime();
    }

    /**
     * Appends one {url, timestamp} object per sent request to the record's urlTimestamps, creating
     * the array on first use. The timestamp is wall-clock System.currentTimeMillis, unlike the
     * elapsedRealtime values elsewhere, so the two cannot be subtracted from each other.
     */
    public void recordUrl(int pCallId, Request request) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        String url = request.url().toString();
        final String timestamp = "timestamp";
        if (requestMetrics.urlTimestamps == null) {
            requestMetrics.urlTimestamps = new JSONArray();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put(timestamp, System.currentTimeMillis());
            requestMetrics.urlTimestamps.put(jsonObject);
        } catch (JSONException e) {
            // A failed put drops only this entry; the rest of the record is unaffected.
            e.printStackTrace();
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.requestBodyEnd = SystemClock.elapsedRealtime();
        requestMetrics.requestBodyDuration = requestMetrics.requestBodyEnd - requestMetrics.requestBodyStart;
        requestMetrics.requestBodyBytes = byteCount;
    }

    @Override
    public void requestHeadersEnd(Call call, Request pRequest) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        // Keeps a server IP that connectStart already set and fills it only when empty, which
        // covers reused connections where no connect events fire.
        if (TextUtils.isEmpty(requestMetrics.serverIp)) {
            Request originRequest = call.request();
            // When present, the X_UPROXY header wins over the socket address.
            String xuproxy = originRequest.header("X_UPROXY");
            if (!TextUtils.isEmpty(xuproxy)) {
                requestMetrics.serverIp = xuproxy;
            } else {
                InetSocketAddress inetAddress = null;
                RealConnection connection = call instanceof RealCall ? ((RealCall) call).getConnection() : null;
                if (connection != null) {
                    inetAddress = connection.route().socketAddress();
                }
                // Null when no connection or resolved address is available, so a later request on
                // this record tries again, because isEmpty treats null as empty.
                requestMetrics.serverIp = inetAddress != null
                        && inetAddress.getAddress() != null
                        ? inetAddress.getAddress().getHostAddress()
                        : null;
            }
        }
        RealConnection realConnection = call instanceof RealCall ? ((RealCall) call).getConnection() : null;
        // Fills the protocol only when connectEnd has not, as on a reused connection.
        if (TextUtils.isEmpty(requestMetrics.protocol) && realConnection != null) {
            requestMetrics.protocol = String.valueOf(realConnection.protocol());
        }
        // Each request sent for the call (follow-ups included) leaves its URL and time.
        recordUrl(pCallId, pRequest);
        requestMetrics.requestHeadersEnd = SystemClock.elapsedRealtime();
        requestMetrics.requestHeadersDuration = requestMetrics.requestHeadersEnd - requestMetrics.requestHeadersStart;
        requestMetrics.method = pRequest.method();
        // Overwrites the host parsed in callStart with the host of the request actually sent,
        // which can differ on a follow-up request.
        requestMetrics.host = pRequest.url().host();
        requestMetrics.scheme = pRequest.url().scheme();
        requestMetrics.connection = pRequest.header("Connection");
    }

    @Override
    public void responseHeadersEnd(Call call, Response pResponse) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseHeadersEnd = SystemClock.elapsedRealtime();
        requestMetrics.responseHeadersDuration = requestMetrics.responseHeadersEnd - requestMetrics.responseHeadersStart;
        requestMetrics.responseCode = pResponse.code();
        String contentEncoding = pResponse.header("content-encoding");
        requestMetrics.contentEncoding = contentEncoding == null ? null : contentEncoding;
        // Wait time runs from the last byte sent to the end of the response headers: from
        // requestBodyEnd when a body was written, else from requestHeadersEnd. Example: the body
        // ends at 5040 and the response headers end at 5300, giving 260.
        if (requestMetrics.requestBodyEnd != 0) {
            requestMetrics.waitDuration = requestMetrics.responseHeadersEnd - requestMetrics.requestBodyEnd;
        } else {
            requestMetrics.waitDuration = requestMetrics.responseHeadersEnd - requestMetrics.requestHeadersEnd;
        }
    }

    // Returns the per-attempt metrics slot for this call id, or the root metrics when the event belongs to the call as a whole.
    public final RequestMetrics metricsFor(int pCallId, boolean pRootLevel) {
        // The id's size class decides routing; the first class seen is kept on the root as its
        // kind.
        int kind = ResponseCodes.sizeClass(pCallId);
        if (rootMetrics.kind <= 0) {
            rootMetrics.kind = kind;
        }
        // A child slot is used for TWO_BYTE_MARK ids on every event and for ONE_BYTE_MARK ids only
        // on root-level connect and TLS events; every other case returns rootMetrics.
        boolean addToRoot = (kind == ResponseCodes.ONE_BYTE_MARK && pRootLevel) || kind == ResponseCodes.TWO_BYTE_MARK;
        if (!addToRoot) {
            return rootMetrics;
        }
        // The root's firstStart marks when the first child-routed event arrived, and it anchors
        // every child's offsetFromRoot.
        if (rootMetrics.firstStart <= 0) {
            rootMetrics.firstStart = SystemClock.elapsedRealtime();
        }
        int code = ResponseCodes.extractCode(pCallId);
        // extractCode must yield 1 to 10 because children has ten entries; code 3, for example,
        // maps to children[2].
        RequestMetrics metrics = rootMetrics.children[code - 1];
        // A slot is created once per code and reused by all later events with that code, so
        // matching start and end callbacks meet in one record.
        if (metrics == null) {
            metrics = new RequestMetrics();
            metrics.kind = kind;
            metrics.firstStart = SystemClock.elapsedRealtime();
            // Example: the root is anchored at 1000 and a child is first created at 1180, giving
            // an offset of 180.
            metrics.offsetFromRoot = metrics.firstStart - rootMetrics.firstStart;
            rootMetrics.children[code - 1] = metrics;
        }
        return metrics;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.connectStart = SystemClock.elapsedRealtime();
        // The proxy header takes priority; without it the resolved address is used, and a missing
        // address leaves serverIp untouched.
        String xuproxy = call.request().header("X_UPROXY");
        if (!TextUtils.isEmpty(xuproxy)) {
            requestMetrics.serverIp = xuproxy;
        } else if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            requestMetrics.serverIp = inetSocketAddress.getAddress().getHostAddress();
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake pHandshake) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        if (pHandshake != null) {
            // A null handshake leaves any TLS version set earlier in place.
            requestMetrics.tlsVersion = pHandshake.tlsVersion().javaName();
        }
        requestMetrics.secureConnectEnd = SystemClock.elapsedRealtime();
        requestMetrics.secureConnectDuration = requestMetrics.secureConnectEnd - requestMetrics.secureConnectStart;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol pProtocol) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.connectEnd = SystemClock.elapsedRealtime();
        requestMetrics.connectDuration = requestMetrics.connectEnd - requestMetrics.connectStart;
        requestMetrics.protocol = (pProtocol == null ? null : pProtocol.toString());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress pInetSocketAddress, Proxy pProxy, Protocol pProtocol, IOException ioe) {
        int pCallId = ResponseCodes.codeOf(call);
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        // A failed attempt still records its end and its duration, so the time spent on it shows.
        requestMetrics.connectEnd = SystemClock.elapsedRealtime();
        requestMetrics.connectDuration = requestMetrics.connectEnd - requestMetrics.connectStart;
        requestMetrics.protocol = (pProtocol == null ? null : pProtocol.toString());
        // Only timeouts and refused connections get a code here, and other failures leave
        // errorCode for callFailed. The connect timeout code differs from both timeout codes in
        // callFailed, while ConnectException uses the same code as there.
        if (ioe instanceof SocketTimeoutException) {
            requestMetrics.errorCode = 80010702;
        } else if (ioe instanceof ConnectException) {
            requestMetrics.errorCode = 80010501;
        }
    }
}
