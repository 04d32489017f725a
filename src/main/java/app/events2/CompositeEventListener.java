package app.events2;

import app.net.b0_2;
import app.net.f;
import app.net.g0_2;
import app.net.k0_2;
import okhttp3.Request;
import app.net.p0;
import app.net.v_2;
import app.net.z_2;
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
public class CompositeEventListener extends v_2 {

    /**
     * Listeners are called in list order, and an exception from one skips the rest. Adding or
     * removing entries during a callback makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public List<v_2> listeners = new ArrayList();

    @Override
    public void a(f call, z_2 address) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, address);
        }
    }

    @Override
    public void b(f call, long length) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).b(call, length);
        }
    }

    @Override
    public void b(f call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).b(call);
        }
    }

    @Override
    public void a(f call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call);
        }
    }

    @Override
    public void a(f call, InetSocketAddress inetSocketAddress, Proxy proxy, g0_2 protocol) {
        // The mark is taken before forwarding, so the time spent in listeners is not included. It
        // is also kept if a listener throws.
        ImagePerfMonitor.setStartTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void a(f call, InetSocketAddress inetSocketAddress, Proxy proxy, g0_2 protocol, IOException iOException) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, inetSocketAddress, proxy, protocol, iOException);
        }
    }

    @Override
    public void a(f call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Wall-clock milliseconds, like the other marks, so the differences between marks are
        // durations in milliseconds.
        ImagePerfMonitor.setDecodeTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void a(f call, String host, List<InetAddress> addresses) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, host, addresses);
        }
    }

    @Override
    public void a(f call, String host) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, host);
        }
    }

    /**
     * Key for the perf marks, taken from field i of the call's URL. Returns null when the call,
     * its g_3 or the URL is null. A non-null call that is not a k0_2 throws ClassCastException.
     */
    public final String getCallId(f call) {
        if (!(call == null || ((k0_2) call).g_3 == null)) {
            b0_2 url = ((k0_2) call).g_3.a_4;
            if (url != null) {
                return url.i;
            }
        }
        return null;
    }

    @Override
    public void a(f call, long length) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, length);
        }
    }

    @Override
    public void a(f call, Request request) {
        // Marks are keyed by getCallId, which can return null when the call has no URL.
        ImagePerfMonitor.setQueueTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, request);
        }
    }

    @Override
    public void d(f call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).d(call);
        }
    }

    @Override
    public void e(f call) {
        // Recorded before the listeners run, like the other three perf marks.
        ImagePerfMonitor.setDrawTime(getCallId(call), System.currentTimeMillis());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).e(call);
        }
    }

    @Override
    public void a(f call, p0 response) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, response);
        }
    }

    @Override
    public void f(f call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).f(call);
        }
    }

    @Override
    public void g(f call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).g(call);
        }
    }

    @Override
    public void h(f call) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).h(call);
        }
    }

    @Override
    public void a(f call, IOException iOException) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((v_2) it.next()).a(call, iOException);
        }
    }
}
