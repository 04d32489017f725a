package base.event.metro;

import java.util.List;

import base.event.metro.index.EventIndex;

/** The settings of the event metro: the subscriber indexes its bus is built with. */
public class EventMetroConfig {
    /** Created on the first index added; null until then. */
    public List<EventIndex> eventIndexes;
}
