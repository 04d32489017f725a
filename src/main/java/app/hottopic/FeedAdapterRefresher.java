/*
 * A callback for the share sheet. It adds one to a feed item's comment count and asks the list
 * adapter to redraw that row with a change payload, returning Boolean.TRUE.
 */
package app.hottopic;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedAdapterRefresher extends Lambda implements Function1 {
    public FeedAdapterRefresher(FeedInfo feedInfo, HashTagFragment hashTagFragment, int position) {
        super(1);
        this.info = feedInfo;
        this.presenter = hashTagFragment;
        this.position = position;
    }

    @Override
    public Object invoke(Object o) {
        // The count lives on the captured FeedInfo, so every invocation adds one: two calls turn
        // 10 into 12.
        this.info.getStatistics().commentCount += 1L;
        RecyclerView.Adapter adapter = this.presenter.feedAdapter;
        // An unset adapter throws UninitializedPropertyAccessException naming mFeedAdapter, and in
        // that case the count has already been raised.
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
            throw null;
        }
        adapter.notifyItemChanged(this.position,
            FeedInfo.createChangePayload(this.info, false, false, false, false, true));
        return Boolean.TRUE;
    }

    public final FeedInfo info;
    public final HashTagFragment presenter;
    public final int position;
}
