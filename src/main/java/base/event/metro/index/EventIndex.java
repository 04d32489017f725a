package base.event.metro.index;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/** A generated subscriber index that the event metro's bus is built with. */
public interface EventIndex extends SubscriberInfoIndex {
}
