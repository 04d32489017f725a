/*
 * Action that SetPrivateAction and SetPublicAction hand to launchShareCheck. When run, it posts a
 * ProfileEvent carrying the feed's id on the default EventBus and then calls the caller's callback
 * with -1.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.greenrobot.eventbus.EventBus;

import app.event.ProfileEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareEventAction extends Lambda implements Function0 {
    public final Function1<Integer, Boolean> $callback;
    public final FeedInfo $feedInfo;

    public ShareEventAction(FeedInfo feedInfo, Function1<? super Integer, Boolean> function1) {
        super(0);
        this.$feedInfo = feedInfo;
        this.$callback = (Function1<Integer, Boolean>) function1;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        EventBus eventBus = EventBus.getDefault();
        // Uses the feed's own feedId field, not feedContent.feedId, which the pingbacks use.
        long feedId = this.$feedInfo.feedId;
        // Only the id carries a value; the other constructor arguments are null or 0, and the
        // final argument is 110.
        eventBus.post(new ProfileEvent(feedId, null, null, null, 0, null, null, 110));
        this.$callback.invoke(-1);
        return Unit.INSTANCE;
    }
}
