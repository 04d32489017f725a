/*
 * Reports a like or unlike of a comment from the comments panel of a "follown" feed. The panel
 * invokes it with the comment and an int. The comment's liked flag then picks one of two
 * pingbacks, each carrying the captured position, the feed's qipuId and its joined tag labels.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.comment.model.Comment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentFavoriteAction extends Lambda implements Function2 {
    public CommentFavoriteAction(FollowingFragment followingFragment, int position, FeedInfo feedInfo) {
        super(2);
        this.presenter = followingFragment;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Comment comment = (Comment)o;
        ((Number)o2).intValue();
        // A null comment throws here, before any reporting.
        Intrinsics.checkNotNullParameter(comment, "comment");
        // When liked is true, "comtfav" goes in the fifth string slot with 904 as the last
        // argument. When it is false, "comtfavcancel" goes in the fourth slot with 912.
        if(comment.liked) {
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            FollowingFragment followingFragment = this.presenter;
            // A null presenter throws NullPointerException, so no event is sent.
            if(followingFragment == null) throw null;
            String valueOf = String.valueOf(this.position);
            String valueOf2 = String.valueOf(feedInfo.feedContent.qipuId);
            List<HashTagItem> list = this.feedInfo.labelList;
            // Labels are joined with ", " and no item limit, and each element is rendered by
            // HashTagNameMapper. A null labelList sends null.
            PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, null, "comtfav",
                valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagNameMapper.INSTANCE), null, null, null, 904);
        } else {
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            FollowingFragment followingFragment = this.presenter;
            if(followingFragment == null) throw null;
            String valueOf = String.valueOf(this.position);
            String valueOf2 = String.valueOf(feedInfo.feedContent.qipuId);
            List<HashTagItem> list = this.feedInfo.labelList;
            // This branch renders labels through HashTagStringMapper; the join settings are the
            // same as in the liked branch.
            PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, "comtfavcancel", null,
                valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagStringMapper.INSTANCE), null, null, null, 912);
        }
        return Unit.INSTANCE;
    }

    public final FollowingFragment presenter;
    public final int position;
    public final FeedInfo feedInfo;
}
