/*
 * Toggles a feed's like state. It flips likedByUser, moves likeCount by one in the same direction,
 * and tells the list adapter to redraw that position with a change payload. It then sends a like
 * or like-cancel click pingback carrying the feed's tag ids. Finally it records the like or
 * dislike through UserSession.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.feed.action.FeedItemAdapter;
import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LikeToggleAction extends Lambda implements Function0 {
    public final FeedInfo feedInfo;
    public final FeedItemAdapter listUpdater;
    public final int position;
    public final HashTagFragment fragment;

    @Override
    public Object invoke() {
        FeedInfo feedInfo = LikeToggleAction.this.feedInfo;
        // The count follows the new state: a feed with 10 likes that was not liked becomes liked
        // with 11, and toggling again gives 10.
        feedInfo.getStatistics().likedByUser = !feedInfo.getStatistics().likedByUser;
        LikeToggleAction.this.feedInfo.getStatistics().likeCount = LikeToggleAction.this.feedInfo.getStatistics().likedByUser ?
                LikeToggleAction.this.feedInfo.getStatistics().likeCount + 1L : LikeToggleAction.this.feedInfo.getStatistics().likeCount - 1L;
        // The payload is built after both fields change, so the redraw sees the new state. The
        // same position is used for the pingback.
        this.listUpdater.notifyItemChanged(this.position, FeedInfo.createChangePayload(LikeToggleAction.this.feedInfo, true, true, false, false, false));
        if (this.feedInfo.getStatistics().likedByUser) {
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            String itemPosition = String.valueOf(this.position);
            String feedId = String.valueOf(this.feedInfo.feedId);
            List<HashTagItem> list = this.feedInfo.labelList;
            // Tag ids are joined with ", " and a limit of -1, which joinToString treats as no
            // limit, so the "..." truncation never applies. A null labelList sends null.
            String tagIds = list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagIdLabeler.INSTANCE);
            PingbackReporter.sendClickWithDefaults(pingbackReporter, "topic", "feed",
                    itemPosition, null, "like", feedId,
                    tagIds, null, null, null, 904);
            UserSession userSession = UserSession.INSTANCE;
            FeedInfo likedFeed = this.feedInfo;
            // The local state is already updated before likeFeed runs, so the screen shows the
            // change regardless of what this call does.
            UserSession.likeFeed(userSession, likedFeed, null, null, 6);
            return Unit.INSTANCE;
        }
        PingbackReporter pingbackReporter2 = PingbackReporter.INSTANCE;
        String itemPosition2 = String.valueOf(this.position);
        String feedId2 = String.valueOf(this.feedInfo.feedId);
        List<HashTagItem> list2 = this.feedInfo.labelList;
        // Cancel path: only the pingback arguments, the id transform and the UserSession call
        // differ from the like path.
        String tagIds2 = list2 == null ? null : CollectionsKt.joinToString(list2, ", ", "", "", -1, "...", HashTagIdConverter.INSTANCE);
        PingbackReporter.sendClickWithDefaults(pingbackReporter2, "topic", "feed",
                itemPosition2, "likecancel", null, feedId2,
                tagIds2, null, null, null, 912);
        UserSession userSession2 = UserSession.INSTANCE;
        FeedInfo unlikedFeed = this.feedInfo;
        UserSession.dislikeFeed(userSession2, unlikedFeed, null, null, 6);
        return Unit.INSTANCE;
    }

    public LikeToggleAction(final FeedInfo feedInfo, final FeedItemAdapter feedItemAdapter,
                            final int n, final HashTagFragment fragment) {
        super(0);
        this.feedInfo = feedInfo;
        this.listUpdater = feedItemAdapter;
        this.position = n;
        this.fragment = fragment;
    }
}
