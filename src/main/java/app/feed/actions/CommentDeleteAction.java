/*
 * Zero-argument callback bound at creation to a fragment, an adapter position and a FeedInfo;
 * every invocation reports one comment deletion from those captured values and changes no other
 * state.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;

public final class CommentDeleteAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final FeedInfo feedInfo;
    public final FollowingFragment owner;
    public final int position;

    public CommentDeleteAction(FollowingFragment fragment, int position, FeedInfo feedInfo) {
        super(0);
        this.owner = fragment;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    /**
     * Sends the follown/feed "deletecomment" pingback with the position and feed id. When
     * labelList is null the tag argument is null; otherwise it is the tag ids joined by
     * CommentHashTagMapper.
     */
    @Override
    public Object invoke() {
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        FollowingFragment followingFragment = this.owner;
        if (followingFragment == null) {
            // A null owner raises NullPointerException here, before any pingback is sent.
            throw null;
        }
        String valueOf = String.valueOf(this.position);
        String valueOf2 = String.valueOf(this.feedInfo.feedContent.id);
        List<HashTagItem> list = this.feedInfo.labelList;
        // The label "deletecomment" goes in the fourth slot with the fifth left null; labels with
        // ids 3 and 7 give "3, 7", and an empty list gives an empty string because no prefix,
        // postfix or limit is set.
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, "deletecomment", null, valueOf2, list == null ? null : kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", CommentHashTagMapper.INSTANCE), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
