package app.feed.action2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the given feed item on the fragment as lastList. A null is stored as is.
 */
public final class SelectedFeedSetter extends Lambda implements Function1 {
    public final FeedFragment fragment;

    public SelectedFeedSetter(FeedFragment feedFragment) {
        super(1);
        this.fragment = feedFragment;
    }

    @Override
    public Object invoke(Object obj) {
        FeedInfo it = (FeedInfo) obj;
        FeedFragment feedFragment = this.fragment;
        feedFragment.lastList = it;
        return Unit.INSTANCE;
    }
}
