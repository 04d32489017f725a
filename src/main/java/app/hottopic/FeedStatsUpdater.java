/*
 * Records one more comment on a feed row. It raises the captured feed's comment count by one, asks
 * the adapter to refresh that row with a change payload and returns true; the argument is ignored.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

    public final class FeedStatsUpdater extends Lambda implements Function1 {
        public final FeedInfo $feedInfo;
        public final HotFeedViewHolder $owner;
        public final int $position;

        public FeedStatsUpdater(FeedInfo feedInfo, HotFeedViewHolder hotFeedViewHolder, int position) {
            super(1);
            this.$feedInfo = feedInfo;
            this.$owner = hotFeedViewHolder;
            this.$position = position;
        }

        @Override
        public Object invoke(Object obj) {
            this.$feedInfo.getStatistics().commentCount += 1L;
            // Passing a payload to notifyItemChanged lets the bound holder apply a partial update
            // instead of a full rebind. Here only the last of the five flags is set.
            this.$owner.adapter.notifyItemChanged(this.$position, FeedInfo.createChangePayload(this.$feedInfo, false, false, false, false, true));
            return Boolean.TRUE;
        }
    }
