package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the given feed item on the fragment as its pendingFeed. A null is stored as is.
 */
public final class SelectedFeedSetter extends Lambda<Unit> implements Function1<FeedInfo, Unit> {
    public final UserLikeFragment fragment;

    public SelectedFeedSetter(UserLikeFragment feedFragment) {
        super(1);
        this.fragment = feedFragment;
    }

    @Override
    public Unit invoke(FeedInfo obj) {
        FeedInfo it = (FeedInfo) obj;
        UserLikeFragment feedFragment = this.fragment;
        feedFragment.setPendingFeed(it);
        return Unit.INSTANCE;
    }
}
