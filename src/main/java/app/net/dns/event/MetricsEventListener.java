package app.net.dns.event;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.compat.RouterUtils;
import app.net.Address;
import okhttp3.Call;
import app.net.EventListener;
import app.net.Protocol;
import app.net.RealCall;
import okhttp3.Request;
import okhttp3.Response;
import app.net.route.ResponseCodes;
import app.net.internal.support.RouteFinder;
import app.net.internal.connection.RealConnection;
import app.net.internal.connection.RouteConnection;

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

/**
 * Collects timing and connection details per call id into a root RequestMetrics and up to ten
 * child slots, and hands the slot to the listener when the call ends or fails. All timestamps come
 * from SystemClock.elapsedRealtime(), so each duration is a difference in milliseconds that clock
 * changes do not affect.
 */
public class MetricsEventListener extends EventListener {

    public RequestMetrics rootMetrics = new RequestMetrics();
    /**
     * Null means metrics are still recorded, but nobody is notified from callEnd or callFailed.
     */
    public ConnectionEventHandler listener = null;

    @Override
    public void callEnd(int pCallId, Call call) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.callEnd = SystemClock.elapsedRealtime();
        // callStart is copied from the root in callStart(), so this measures from the first call
        // seen. Example: root start 1000, end 1600 gives 600.
        requestMetrics.callDuration = requestMetrics.callEnd - requestMetrics.callStart;
        if (listener != null) {
            listener.onConnectionEvent(call, requestMetrics);
        }
    }

    @Override
    public void responseBodyEnd(int pCallId, Call call, long byteCount) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseBodyBytes = byteCount;
        requestMetrics.responseBodyEnd = SystemClock.elapsedRealtime();
        requestMetrics.responseBodyDuration = requestMetrics.responseBodyEnd - requestMetrics.responseBodyStart;
    }

    @Override
    public void requestBodyStart(int pCallId, Call call) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.requestBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersStart(int pCallId, Call call) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.requestHeadersStart = SystemClock.elapsedRealtime();
        RealConnection realConnection = ((RealCall) call).finder.connection;
        RouteConnection conn = realConnection != null ?
                realConnection.connection() : null;
        if (conn != null) {
            requestMetrics.allocationCount = conn.allocations.size();
            requestMetrics.networkType = conn.networkType;
            Address address = conn.address;
            if (address != null) {
                requestMetrics.tlsVersion = address.tls.javaName();
            }
        }
        if (call instanceof RealCall) {
            RealCall realCall = (RealCall) call;
            // Same lookup as above, so ipType lands in the same slot as the header timestamp.
            requestMetrics = metricsFor(pCallId, false);
            requestMetrics.ipType = realCall.ipType;
        }
    }

    @Override
    public void responseBodyStart(int pCallId, Call call) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersStart(int pCallId, Call call) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseHeadersStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectStart(int pCallId, Call call) {
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.secureConnectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void callStart(int pCallId, Call call) {
        // Only the first call sets the shared start time. Later calls reuse it, so their durations
        // include time before they began.
        if (rootMetrics.callStart <= 0) {
            rootMetrics.callStart = SystemClock.elapsedRealtime();
        }
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        Request request = ((RealCall) call).originalRequest;
        requestMetrics.traceId = request.headers.get("X-B3-TraceId");
        requestMetrics.url = RouterUtils.getRequestUrl(call);
        if (!TextUtils.isEmpty(requestMetrics.url)) {
            Uri uri = Uri.parse(requestMetrics.url);
            requestMetrics.host = uri.getHost();
            requestMetrics.path = uri.getPath();
            requestMetrics.query = RouterUtils.getQueryString(requestMetrics.url);
        }
        requestMetrics.callStart = rootMetrics.callStart;
    }


    @Override
    public void callFailed(int pCallId, Call call, IOException ioe) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.callEnd = SystemClock.elapsedRealtime();
        requestMetrics.callDuration = requestMetrics.callEnd - requestMetrics.callStart;
        requestMetrics.exception = ioe;
        // Map the failure to a status code unless one was already recorded.
        if (requestMetrics.errorCode == 0) {
            if (ioe instanceof SocketTimeoutException) {
                // A timeout after response headers arrived gets a different code from one before
                // any headers.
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
                requestMetrics.errorCode = 80001001;
            } else if (ioe instanceof ProtocolException) {
                requestMetrics.errorCode = 80011101;
            } else if (ioe instanceof SocketException) {
                requestMetrics.errorCode = 80011201;
            } else if (ioe instanceof UnknownServiceException) {
                requestMetrics.errorCode = 80011301;
            } else {
                requestMetrics.errorCode = 80010101;
            }
        }
        if (listener != null) {
            listener.onConnectionEvent(call, requestMetrics);
        }
    }

    @Override
    public void dnsEnd(int pCallId, Call call, String domainName, List<InetAddress> inetAddressList) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.dnsEnd = SystemClock.elapsedRealtime();
        requestMetrics.dnsDuration = requestMetrics.dnsEnd - requestMetrics.dnsStart;
    }

    @Override
    public void dnsStart(int pCallId, Call call, String domainName) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.dnsStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void recordUrl(int pCallId, Request request) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        String url = request.url.url;
        final String timestamp = "timestamp";
        // The array is created on first use and then appended to, so one slot can hold several URL
        // entries.
        if (requestMetrics.urlTimestamps == null) {
            requestMetrics.urlTimestamps = new JSONArray();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            // Wall-clock time, unlike the elapsedRealtime() stamps, so these entries cannot be
            // subtracted from the other fields.
            jsonObject.put(timestamp, System.currentTimeMillis());
            requestMetrics.urlTimestamps.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestBodyEnd(int pCallId, Call call, long byteCount) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.requestBodyEnd = SystemClock.elapsedRealtime();
        requestMetrics.requestBodyDuration = requestMetrics.requestBodyEnd - requestMetrics.requestBodyStart;
        requestMetrics.requestBodyBytes = byteCount;
    }

    @Override
    public void requestHeadersEnd(int pCallId, Call call, Request pRequest) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        // Keeps a server IP already set in connectStart. X_UPROXY takes precedence over the
        // route's socket address.
        if (TextUtils.isEmpty(requestMetrics.serverIp)) {
            Request originRequest = ((RealCall) call).originalRequest;
            String xuproxy = originRequest.headers.get("X_UPROXY");
            if (!TextUtils.isEmpty(xuproxy)) {
                requestMetrics.serverIp = xuproxy;
            } else {
                InetSocketAddress inetAddress = null;
                if (RouteFinder.findRoute(call) != null && RouteFinder.findRoute(call).connection() != null
                        && RouteFinder.findRoute(call).connection().route != null) {
                    inetAddress = RouteFinder.findRoute(call).connection().route.socketAddress;
                }
                requestMetrics.serverIp = inetAddress != null
                        && inetAddress.getAddress() != null
                        ? inetAddress.getAddress().getHostAddress()
                        : null;
            }
        }
        // Filled only if connectEnd or connectFailed did not already set a protocol.
        if (TextUtils.isEmpty(requestMetrics.protocol)
                && RouteFinder.findRoute(call) != null
                && RouteFinder.findRoute(call).connection() != null) {
            requestMetrics.protocol = RouterUtils.toStringOrNull(RouteFinder.findRoute(call).connection().protocol);
        }
        pRequest.headers.close();
        requestMetrics.requestHeadersEnd = SystemClock.elapsedRealtime();
        requestMetrics.requestHeadersDuration = requestMetrics.requestHeadersEnd - requestMetrics.requestHeadersStart;
        requestMetrics.method = pRequest.method;
        requestMetrics.host = pRequest.url.host;
        requestMetrics.scheme = pRequest.url.scheme;
        requestMetrics.connection = pRequest.headers.get("Connection");
    }

    @Override
    public void responseHeadersEnd(int pCallId, Call call, Response pResponse) {
        RequestMetrics requestMetrics = metricsFor(pCallId, false);
        requestMetrics.responseHeadersEnd = SystemClock.elapsedRealtime();
        requestMetrics.responseHeadersDuration = requestMetrics.responseHeadersEnd - requestMetrics.responseHeadersStart;
        requestMetrics.responseCode = pResponse.code;
        String contentEncoding = pResponse.headers.get("content-encoding");
        requestMetrics.contentEncoding = contentEncoding == null ? null : contentEncoding;
        pResponse.headers.close();
        // Waiting time is measured from the last byte sent: the body end if a body was written,
        // otherwise the header end. Example: body end 1800, headers end 2000 gives 200.
        if (requestMetrics.requestBodyEnd != 0) {
            requestMetrics.waitDuration = requestMetrics.responseHeadersEnd - requestMetrics.requestBodyEnd;
        } else {
            requestMetrics.waitDuration = requestMetrics.responseHeadersEnd - requestMetrics.requestHeadersEnd;
        }
    }

    // Returns the per-attempt metrics slot for this call id, or the root metrics when the event belongs to the call as a whole.
    public final RequestMetrics metricsFor(int pCallId, boolean pRootLevel) {
        int kind = ResponseCodes.sizeClass(pCallId);
        if (rootMetrics.kind <= 0) {
            rootMetrics.kind = kind;
        }
        boolean addToRoot = (kind == ResponseCodes.ONE_BYTE_MARK && pRootLevel) || kind == ResponseCodes.TWO_BYTE_MARK;
        if (!addToRoot) {
            return rootMetrics;
        }
        // The root's firstStart is set when the first child is created, so that child's offset is
        // about 0.
        if (rootMetrics.firstStart <= 0) {
            rootMetrics.firstStart = SystemClock.elapsedRealtime();
        }
        int code = ResponseCodes.extractCode(pCallId);
        // extractCode must give 1..10 to fit the ten-slot children array; any other value throws
        // ArrayIndexOutOfBoundsException.
        RequestMetrics metrics = rootMetrics.children[code - 1];
        if (metrics == null) {
            metrics = new RequestMetrics();
            metrics.kind = kind;
            metrics.firstStart = SystemClock.elapsedRealtime();
            // Example: root firstStart 1000, child created at 1250 gives offsetFromRoot 250.
            metrics.offsetFromRoot = metrics.firstStart - rootMetrics.firstStart;
            rootMetrics.children[code - 1] = metrics;
        }
        return metrics;
    }

    @Override
    public void connectStart(int pCallId, Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.connectStart = SystemClock.elapsedRealtime();
        RealCall realCall = (RealCall) call;
        String xuproxy = realCall.originalRequest.headers.get("X_UPROXY");
        // X_UPROXY takes precedence over the resolved socket address. When neither is present, the
        // previous value stays.
        if (!TextUtils.isEmpty(xuproxy)) {
            requestMetrics.serverIp = xuproxy;
        } else if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            requestMetrics.serverIp = inetSocketAddress.getAddress().getHostAddress();
        }

        if (call instanceof RealCall) {
            RealCall realCall1 = (RealCall) call;
            // ipType goes to the slot chosen with pRootLevel false, which can differ from the
            // connection-level slot written above.
            requestMetrics = metricsFor(pCallId, false);
            requestMetrics.ipType = realCall1.ipType;
        }
    }

    @Override
    public void secureConnectEnd(int pCallId, Call call, Address pAddress) {
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.tlsVersion = pAddress.tls.javaName();
        requestMetrics.secureConnectEnd = SystemClock.elapsedRealtime();
        requestMetrics.secureConnectDuration = requestMetrics.secureConnectEnd - requestMetrics.secureConnectStart;
    }

    @Override
    public void connectEnd(int pCallId, Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol pProtocol) {
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.connectEnd = SystemClock.elapsedRealtime();
        requestMetrics.connectDuration = requestMetrics.connectEnd - requestMetrics.connectStart;
        requestMetrics.protocol = RouterUtils.toStringOrNull(pProtocol);
    }

    @Override
    public void connectFailed(int pCallId, Call call, InetSocketAddress pInetSocketAddress, Proxy pProxy, Protocol pProtocol, IOException ioe) {
        RequestMetrics requestMetrics = metricsFor(pCallId, true);
        requestMetrics.connectEnd = SystemClock.elapsedRealtime();
        requestMetrics.connectDuration = requestMetrics.connectEnd - requestMetrics.connectStart;
        requestMetrics.protocol = RouterUtils.toStringOrNull(pProtocol);
        // This overwrites any earlier code, unlike callFailed. Only timeouts and ConnectException
        // set a code here; other failures leave errorCode unchanged.
        if (ioe instanceof SocketTimeoutException) {
            requestMetrics.errorCode = 80010702;
        } else if (ioe instanceof ConnectException) {
            requestMetrics.errorCode = 80010501;
        }
    }
}
