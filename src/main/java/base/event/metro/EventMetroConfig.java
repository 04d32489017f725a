package base.event.metro;

import base.event.metro.index.EventIndex;

import java.util.List;

/** What the event metro's bus is built with: the subscriber indexes the modules add. */
public class EventMetroConfig {
    public List<EventIndex> eventIndexes;
}
