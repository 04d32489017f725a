/*
 * On invoke, posts a ProfileEvent carrying the feed's id to the default EventBus, then reports -1
 * to the callback and ignores its Boolean result.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.event.ProfileEvent;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PostProfileEventAction extends Lambda implements Function0 {

    public final FeedInfo feedInfo;

    public final Function1<Integer, Boolean> callback;

    public PostProfileEventAction(final FeedInfo feedInfo, final Function1<? super Integer, Boolean> callback) {
        super(0);
        this.feedInfo = feedInfo;
        this.callback = (Function1<Integer, Boolean>) callback;
    }

    @Override
    public final Object invoke() {
        EventBus.getDefault().post(new ProfileEvent(
                feedInfo.feedId,
                null,
                null,
                null,
                2,
                null,
                null,
                110));
        // The callback is told only after post returns; if posting throws, -1 is never reported.
        this.callback.invoke(-1);
        return Unit.INSTANCE;
    }
}
