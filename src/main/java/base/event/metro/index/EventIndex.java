package base.event.metro.index;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * A generated subscriber index that the event metro hands to its bus, so that subscribers are
 * found without reflection.
 */
public interface EventIndex extends SubscriberInfoIndex {
}
