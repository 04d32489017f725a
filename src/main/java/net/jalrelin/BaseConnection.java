/*
 * Holds the state that concrete connection types share: the input and output streams, the
 * configuration, the arcane listener, and thread-safe collections of handlers, listener entries,
 * close listeners and message subscriptions. NexusReader, PacketWriter and Subscription read and
 * change these from their own threads.
 */
package net.jalrelin;

import com.iqiyi.hcim.connector.ArcaneListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseConnection {

    /**
     * Counts constructed connections; nothing here ever decrements it.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);
    public final Map<Object, Handler2> handlers = new ConcurrentHashMap<>();
    public final Map<ConnectionKey, ListenerEntry> entries = new ConcurrentHashMap<>();
    public final Collection<ConnectionCloseListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * This is a lock-free queue, so the reader can iterate it while Subscription.unsubscribe
     * removes entries.
     */
    public final Collection<Subscription> subscriptions = new ConcurrentLinkedQueue<Subscription>();
    public static final Set<ConnectionListener> globalListeners = new CopyOnWriteArraySet<ConnectionListener>();


    public static boolean debugEnabled = false;
    static {
        try {
            // Boolean.getBoolean is true only when the system property equals "true", ignoring
            // case; a security exception leaves the flag false.
            debugEnabled = Boolean.getBoolean("smack.debugEnabled");
        }
        catch (Exception ex) {
        }
    }


    public InputStream input;
    public OutputStream output;
    public final NexusConfiguration config;
    public ArcaneListener arcaneListener = null;

    public BaseConnection(NexusConfiguration config) {
        instanceCount.getAndIncrement();
        this.config = config;
    }

    public static class Handler2{

    }
    public static class ListenerEntry{
        /**
         * The listener key compared in {@link #equals(Object)}.
         */
        public ConnectionKey key;
        @Override
        public boolean equals(Object obj) {
            if(obj==null) return false;
            if (obj instanceof ListenerEntry) {
                return ((ListenerEntry) obj).key.equals(key);
            }
            return false;
        }
    }
}
