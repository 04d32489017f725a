package app.net.dns.event;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The listener of one call: every event goes to the call's MetricsEventListener first, then to
 * the listeners the stack's factories made for the call, in their order.
 */
public class CompositeEventListener extends EventListener {
    public MetricsEventListener defaultListener;
    public final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void callStart(Call call) {
        if (defaultListener != null) defaultListener.callStart(call);
        for (EventListener listener : listeners) listener.callStart(call);
    }

    @Override
    public void proxySelectStart(Call call, HttpUrl a1) {
        if (defaultListener != null) defaultListener.proxySelectStart(call, a1);
        for (EventListener listener : listeners) listener.proxySelectStart(call, a1);
    }

    @Override
    public void proxySelectEnd(Call call, HttpUrl a1, List<Proxy> a2) {
        if (defaultListener != null) defaultListener.proxySelectEnd(call, a1, a2);
        for (EventListener listener : listeners) listener.proxySelectEnd(call, a1, a2);
    }

    @Override
    public void dnsStart(Call call, java.lang.String a1) {
        if (defaultListener != null) defaultListener.dnsStart(call, a1);
        for (EventListener listener : listeners) listener.dnsStart(call, a1);
    }

    @Override
    public void dnsEnd(Call call, java.lang.String a1, List<InetAddress> a2) {
        if (defaultListener != null) defaultListener.dnsEnd(call, a1, a2);
        for (EventListener listener : listeners) listener.dnsEnd(call, a1, a2);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress a1, Proxy a2) {
        if (defaultListener != null) defaultListener.connectStart(call, a1, a2);
        for (EventListener listener : listeners) listener.connectStart(call, a1, a2);
    }

    @Override
    public void secureConnectStart(Call call) {
        if (defaultListener != null) defaultListener.secureConnectStart(call);
        for (EventListener listener : listeners) listener.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake a1) {
        if (defaultListener != null) defaultListener.secureConnectEnd(call, a1);
        for (EventListener listener : listeners) listener.secureConnectEnd(call, a1);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress a1, Proxy a2, Protocol a3) {
        if (defaultListener != null) defaultListener.connectEnd(call, a1, a2, a3);
        for (EventListener listener : listeners) listener.connectEnd(call, a1, a2, a3);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress a1, Proxy a2, Protocol a3, IOException a4) {
        if (defaultListener != null) defaultListener.connectFailed(call, a1, a2, a3, a4);
        for (EventListener listener : listeners) listener.connectFailed(call, a1, a2, a3, a4);
    }

    @Override
    public void connectionAcquired(Call call, Connection a1) {
        if (defaultListener != null) defaultListener.connectionAcquired(call, a1);
        for (EventListener listener : listeners) listener.connectionAcquired(call, a1);
    }

    @Override
    public void connectionReleased(Call call, Connection a1) {
        if (defaultListener != null) defaultListener.connectionReleased(call, a1);
        for (EventListener listener : listeners) listener.connectionReleased(call, a1);
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (defaultListener != null) defaultListener.requestHeadersStart(call);
        for (EventListener listener : listeners) listener.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request a1) {
        if (defaultListener != null) defaultListener.requestHeadersEnd(call, a1);
        for (EventListener listener : listeners) listener.requestHeadersEnd(call, a1);
    }

    @Override
    public void requestBodyStart(Call call) {
        if (defaultListener != null) defaultListener.requestBodyStart(call);
        for (EventListener listener : listeners) listener.requestBodyStart(call);
    }

    @Override
    public void requestBodyEnd(Call call, long a1) {
        if (defaultListener != null) defaultListener.requestBodyEnd(call, a1);
        for (EventListener listener : listeners) listener.requestBodyEnd(call, a1);
    }

    @Override
    public void requestFailed(Call call, IOException a1) {
        if (defaultListener != null) defaultListener.requestFailed(call, a1);
        for (EventListener listener : listeners) listener.requestFailed(call, a1);
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (defaultListener != null) defaultListener.responseHeadersStart(call);
        for (EventListener listener : listeners) listener.responseHeadersStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response a1) {
        if (defaultListener != null) defaultListener.responseHeadersEnd(call, a1);
        for (EventListener listener : listeners) listener.responseHeadersEnd(call, a1);
    }

    @Override
    public void responseBodyStart(Call call) {
        if (defaultListener != null) defaultListener.responseBodyStart(call);
        for (EventListener listener : listeners) listener.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long a1) {
        if (defaultListener != null) defaultListener.responseBodyEnd(call, a1);
        for (EventListener listener : listeners) listener.responseBodyEnd(call, a1);
    }

    @Override
    public void responseFailed(Call call, IOException a1) {
        if (defaultListener != null) defaultListener.responseFailed(call, a1);
        for (EventListener listener : listeners) listener.responseFailed(call, a1);
    }

    @Override
    public void callEnd(Call call) {
        if (defaultListener != null) defaultListener.callEnd(call);
        for (EventListener listener : listeners) listener.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException a1) {
        if (defaultListener != null) defaultListener.callFailed(call, a1);
        for (EventListener listener : listeners) listener.callFailed(call, a1);
    }

    @Override
    public void canceled(Call call) {
        if (defaultListener != null) defaultListener.canceled(call);
        for (EventListener listener : listeners) listener.canceled(call);
    }

    @Override
    public void satisfactionFailure(Call call, Response a1) {
        if (defaultListener != null) defaultListener.satisfactionFailure(call, a1);
        for (EventListener listener : listeners) listener.satisfactionFailure(call, a1);
    }

    @Override
    public void cacheHit(Call call, Response a1) {
        if (defaultListener != null) defaultListener.cacheHit(call, a1);
        for (EventListener listener : listeners) listener.cacheHit(call, a1);
    }

    @Override
    public void cacheMiss(Call call) {
        if (defaultListener != null) defaultListener.cacheMiss(call);
        for (EventListener listener : listeners) listener.cacheMiss(call);
    }

    @Override
    public void cacheConditionalHit(Call call, Response a1) {
        if (defaultListener != null) defaultListener.cacheConditionalHit(call, a1);
        for (EventListener listener : listeners) listener.cacheConditionalHit(call, a1);
    }
}
