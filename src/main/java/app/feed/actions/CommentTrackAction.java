/*
 * Zero-argument callback, bound to one feed item's fragment, position and FeedInfo, that sends the
 * follown/feed "comment" pingback each time it is invoked; it only reports and changes no state.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;

public final class CommentTrackAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final FeedInfo feedInfo;
    public final FollowingFragment owner;
    public final int position;

    public CommentTrackAction(FollowingFragment fragment, int position, FeedInfo feedInfo) {
        super(0);
        this.owner = fragment;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        FollowingFragment followingFragment = this.owner;
        if (followingFragment == null) {
            // A null owner raises NullPointerException before the pingback.
            throw null;
        }
        String valueOf = String.valueOf(this.position);
        String valueOf2 = String.valueOf(this.feedInfo.feedContent.id);
        List<HashTagItem> list = this.feedInfo.labelList;
        // Unlike the delete action, the label "comment" sits in the fifth slot with the fourth
        // null; a null labelList passes null, otherwise ids are joined by ", " (ids 3 and 7 give
        // "3, 7").
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, null, "comment", valueOf2, list == null ? null : kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", CommentHashTagMapper.INSTANCE), null, null, null, 904);
        return Unit.INSTANCE;
    }
}
