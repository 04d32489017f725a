/*
 * Callback bound to one feed item, its adapter position and a UserLikeFragment. It adds one to the
 * item's share count and asks the adapter to redraw just that row; the Integer argument is ignored
 * and the result is always true.
 */
package app.feed.action2;


import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentCountUpdater2 extends Lambda<Boolean> implements Function1<Integer, Boolean> {
    public final FeedInfo info;
    public final int position;
    public final UserLikeFragment fragment;

    public CommentCountUpdater2(FeedInfo feedInfo, UserLikeFragment baseRVFeedFragment, int position) {
        super(1);
        this.info = feedInfo;
        this.fragment = baseRVFeedFragment;
        this.position = position;
    }

    @Override
    public final Boolean invoke(Integer num) {
        final FeedInfo info = this.info;
        info.getStatistics().shareCount += 1L;
        final boolean b = true;
        final UserLikeFragment fragment = this.fragment;
        // Passing a payload makes RecyclerView rebind the row with that payload rather than fully,
        // and only the last createChangePayload flag is set here.
        fragment.getAdapter().notifyItemChanged(this.position, FeedInfo.createChangePayload(info, false, false, false, false, true));
        return b;
    }
}
