package base.event.metro;

import base.event.metro.index.EventIndex;

import java.util.List;

/** The event metro's bus: greenrobot's EventBus built with the indexes the modules added. */
public class EventBus {
    public final org.greenrobot.eventbus.EventBus bus;

    public EventBus(List<EventIndex> eventIndexes) {
        org.greenrobot.eventbus.EventBusBuilder builder = org.greenrobot.eventbus.EventBus.builder();
        if (eventIndexes != null) {
            for (EventIndex index : eventIndexes) {
                builder.addIndex(index);
            }
        }
        bus = builder.build();
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
