package base.event.metro;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import base.event.metro.index.EventIndex;

/**
 * The app's event bus: one EventBus for the process, built on first use with the indexes in
 * config; vip and tag name the app to the bus.
 */
public class EventMetro {
    public static class Holder {
        public static final EventMetro instance = new EventMetro();
    }

    public final EventMetroConfig config = new EventMetroConfig();
    public String vip;
    public String tag;
    private volatile EventBus eventBus;

    /** The bus; indexes added to config after the first call don't reach it. */
    public EventBus getEventBus() {
        if (eventBus == null) {
            synchronized (this) {
                if (eventBus == null) {
                    EventBusBuilder builder = EventBus.builder();
                    if (config.eventIndexes != null) {
                        for (EventIndex index : config.eventIndexes) {
                            builder.addIndex(index);
                        }
                    }
                    eventBus = builder.build();
                }
            }
        }
        return eventBus;
    }

    public void post(Object event) {
        getEventBus().post(event);
    }

    /** Hands the activity lifecycle of the whole app to listener; a null listener is ignored. */
    public void registerLifecycle(Application application, Application.ActivityLifecycleCallbacks listener) {
        if (application != null && listener != null) {
            application.registerActivityLifecycleCallbacks(listener);
        }
    }
}
