package app.net.dns.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * The stack's event listener factory: each call gets a CompositeEventListener with its own
 * MetricsEventListener and one listener from each of factories. With cacheEnabled the call's
 * listener is kept in callListeners until the stack reads its metrics.
 */
public class ListenerFactory implements EventListener.Factory {
    public final boolean cacheEnabled;
    public final List<EventListener.Factory> factories = new CopyOnWriteArrayList<>();
    public final Map<Call, CompositeEventListener> callListeners = new ConcurrentHashMap<>();

    public ListenerFactory(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public EventListener create(Call call) {
        CompositeEventListener listener = new CompositeEventListener();
        listener.defaultListener = new MetricsEventListener();
        for (EventListener.Factory factory : factories) {
            EventListener created = factory.create(call);
            if (created != null) {
                listener.listeners.add(created);
            }
        }
        if (cacheEnabled) {
            callListeners.put(call, listener);
        }
        return listener;
    }
}
