package base.event.metro;

import android.app.Application;

/**
 * The modules' event bus and global activity lifecycle listener. The bus is built on first use,
 * with the indexes added to config before then.
 */
public class EventMetro {
    public String vip;
    public String tag;
    public final EventMetroConfig config = new EventMetroConfig();
    public volatile EventBus eventBus;

    public void registerLifecycle(Application application, Application.ActivityLifecycleCallbacks listener) {
        if (application != null && listener != null) {
            application.registerActivityLifecycleCallbacks(listener);
        }
    }

    public EventBus getEventBus() {
        if (eventBus == null) {
            synchronized (this) {
                if (eventBus == null) {
                    eventBus = new EventBus(config.eventIndexes);
                }
            }
        }
        return eventBus;
    }

    public void post(Object event) {
        getEventBus().post(event);
    }

    public static class Holder {
        public static final EventMetro instance = new EventMetro();
    }
}
