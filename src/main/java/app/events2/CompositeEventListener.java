/*
 * Fans each OkHttp call event out to a list of listeners, and stamps four of those events with
 * wall-clock times in ImagePerfMonitor. Every override walks listeners in list order with the same
 * loop. connectStart, connectEnd, requestHeadersEnd and requestBodyStart first record
 * System.currentTimeMillis under the key from getCallId, then forward the event. All callbacks for
 * one call share one URL key, so two calls with the same URL pass the same key.
 */
package app.events2;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import imagepipeline.perf.ImagePerfMonitor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Event listener that forwards every callback to all registered listeners
 * and records timing marks for the call's URL.
 */
public class CompositeEventListener extends EventListener {

    /**
     * Filled by CompositeEventListenerFactory after construction. Callbacks reach listeners in
     * insertion order, and an empty list makes every override a no-op apart from the perf marks.
     */
    public List<EventListener> listeners = new ArrayList();

    @Override
    public void secureConnectEnd(Call call, Handshake address) {
        // If a listener throws, the exception leaves this loop and later listeners miss the event;
        // the same holds for every forwarding loop below. Changing listeners from inside a
        // callback makes the ArrayList iterator throw ConcurrentModificationException.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).secureConnectEnd(call, address);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long length) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseBodyEnd(call, length);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).secureConnectStart(call);
        }
    }

    @Override
    public void callStart(Call call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).callStart(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // Marks connect completion as the decode time before any listener runs, so their work is
        // not part of the stamp.
        ImagePerfMonitor.setDecodeTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException iOException) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).connectFailed(call, inetSocketAddress, proxy, protocol, iOException);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Start mark, stamped before forwarding. connectEnd and connectFailed share this key, but
        // only connectEnd adds a mark, so a failed connect leaves a start time with no decode
        // time.
        ImagePerfMonitor.setStartTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void dnsEnd(Call call, String host, List<InetAddress> addresses) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).dnsEnd(call, host, addresses);
        }
    }

    @Override
    public void dnsStart(Call call, String host) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).dnsStart(call, host);
        }
    }

    /**
     * Key for the perf marks: the call's URL as text. Returns null when the call, its request or
     * the URL is null.
     */
    public final String getCallId(Call call) {
        // Both null checks run before request() is read again, so url() is only reached on a
        // non-null request; a null key still goes to ImagePerfMonitor unchanged.
        if (!(call == null || call.request() == null)) {
            HttpUrl url = call.request().url();
            if (url != null) {
                return url.toString();
            }
        }
        return null;
    }

    @Override
    public void requestBodyEnd(Call call, long length) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestBodyEnd(call, length);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // Queue mark once the request headers are written, taken before listeners run.
        ImagePerfMonitor.setQueueTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestHeadersStart(call);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        // Draw mark at request body start, before forwarding; a call that never gets this event
        // gets no draw mark from this class.
        ImagePerfMonitor.setDrawTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).requestBodyStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseHeadersStart(call);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).responseBodyStart(call);
        }
    }

    @Override
    public void callEnd(Call call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException iOException) {
        // Failures are forwarded without any perf mark, as is callEnd.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).callFailed(call, iOException);
        }
    }
}
