/*
 * Wraps one lazily built greenrobot EventBus behind a process-wide singleton. Subscriber indexes
 * are collected in subscriberIndexes and handed to the builder the first time getEventBus runs.
 * The bus is built only once, so indexes added after that never reach it. register and unregister
 * check isRegistered first, and they print any exception from the bus instead of throwing it.
 */
package app.events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public class EventBusManager {
    public final Logger defaultBus;
    public static volatile EventBusManager instance;
    /**
     * Must be filled before the first getEventBus call; a repeated key replaces its earlier index.
     */
    public Map<String, SubscriberInfoIndex> subscriberIndexes;

    public EventBusManager() {
        subscriberIndexes = new ConcurrentHashMap<>(50);
    }

    public static EventBusManager getInstance() {
        if (instance == null) {
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager();
                }
            }
        }
        return instance;
    }

    public volatile EventBus eventBus = null;

    /**
     * Double-checked locking on this instance; eventBus is volatile, so a thread outside the lock
     * sees a fully built bus. With no indexes the bus is still built and only a warning is logged.
     */
    public EventBus getEventBus() {
        if (eventBus == null) {
            synchronized (this) {
                if (eventBus == null) {
                    int indexCount = 0;
                    for (SubscriberInfoIndex builder : subscriberIndexes.values()) {
                        busBuilder.addIndex(builder);
                        indexCount++;
                    }
                    if (indexCount == 0) {
                        defaultBus.log(Level.WARNING, "Could not add subscribe index, index size is 0");
                    }
                    eventBus = busBuilder.build();
                }
            }
        }
        return eventBus;
    }

    public EventBusBuilder busBuilder;

    {
        // The instance initializer runs before the constructor body, so busBuilder and defaultBus
        // exist before any getEventBus call; it also stops the bus logging events that find no
        // subscriber.
        busBuilder = EventBus.builder();
        busBuilder.logNoSubscriberMessages(false);
        defaultBus = Logger.Default.get();
    }


    public void register(Object object) {
        if (object != null && !isRegistered(object)) {
            try {
                getEventBus().register(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void unregister(Object object) {
        if (object != null && isRegistered(object)) {
            try {
                getEventBus().unregister(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null object reports true, which makes register and unregister skip it; if the bus throws,
     * the result also stays true.
     */
    public boolean isRegistered(Object object) {
        boolean ret = true;
        if (object == null) {
            return ret;
        }
        try {
            ret = getEventBus().isRegistered(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
