/*
 * Holds a deferred analytics call. When invoked with no arguments, it sends one pingback for a
 * feed item's comment box under page "follown" and block "feed". The pingback uses the position
 * and feed captured at construction.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentBoxTracker extends Lambda implements Function0 {
    public CommentBoxTracker(FollowingFragment followingFragment, int position, FeedInfo feedInfo) {
        super(0);
        this.presenter = followingFragment;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        FollowingFragment followingFragment = this.presenter;
        // A null presenter throws NullPointerException before anything is reported. The presenter
        // is otherwise unused in this call.
        if(followingFragment == null) throw null;
        String valueOf = String.valueOf(this.position);
        String valueOf2 = String.valueOf(this.feedInfo.feedContent.qipuId);
        List<HashTagItem> list = this.feedInfo.labelList;
        // Tags are joined with ", " and limit -1, so nothing is truncated: ids 3 and 8 give "3,
        // 8". A null labelList sends null instead. "commentbox" fills the fourth string slot and
        // the fifth is null.
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, "commentbox", null,
            valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagIdMapper3.INSTANCE), null, null, null, 912);
        return Unit.INSTANCE;
    }

    public final FollowingFragment presenter;
    public final int position;
    public final FeedInfo feedInfo;
}
