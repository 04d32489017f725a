/*
 * OpenPageCallback builds this action and hands it to PassportManager.loginIfNeeded as the work to
 * run. It captures the fragment, the tapped row's position, the feed and the adapter at
 * construction and does nothing else until invoked.
 */
package app.hottopic;

import app.feed.action.ErrorHandlerLambda;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.repository.user.UserSession;
import app.feed.action.FeedItemAdapter;
import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

    /**
     * Reports the follow click, then follows the feed's author. If the follow fails,
     * ErrorHandlerLambda rebinds the row at the captured position.
     */
    public final class FollowClickAction extends Lambda implements Function0 {
        public final FeedItemAdapter $handler;
        public final FeedInfo $item;
        /**
         * The position is used twice: it is reported in the pingback, and ErrorHandlerLambda uses
         * it to find the row again.
         */
        public final int $position;
        public final HashTagFragment this$0;

        public FollowClickAction(HashTagFragment hashTagFragment, int position, FeedInfo feedInfo, FeedItemAdapter feedItemAdapter) {
            super(0);
            this.this$0 = hashTagFragment;
            this.$position = position;
            this.$item = feedInfo;
            this.$handler = feedItemAdapter;
        }

        @Override
        public Object invoke() {
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            String position = String.valueOf(this.$position);
            String feedId = String.valueOf(this.$item.feedContent.id);
            List<HashTagItem> labelList = this.$item.labelList;
            // The tags are formatted the same way as in the author-tap pingback: a null labelList
            // sends null, and otherwise all ids are joined with ", ". Here the fourth slot is null
            // and "follow" fills the fifth.
            PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "topic", "feed", position, null, "follow", feedId,
                    labelList == null ? null : CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdFormatter.INSTANCE), null, null, null, 904);
            FeedInfo item = this.$item;
            // The author is followed by uid. The error callback holds the adapter and position
            // captured at construction, so it targets the tapped row even if login delays this
            // call.
            UserSession.follow(UserSession.INSTANCE, item.authorInfo.uid, null, new ErrorHandlerLambda(this.$handler, this.$position), 2);
            return Unit.INSTANCE;
        }
    }
