/*
 * Two-argument callback taking a feed item and its adapter position: it reports a "checkcomment"
 * pingback, then creates a CommentsPanel for that item, wires five listeners to it and shows it as
 * a child of the fragment. Every listener is built from the same fragment, position and FeedInfo,
 * so events from the panel are tied back to the row that opened it.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.comment.adapter.CommentsPanel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * follown.feed.checkcomment: 打开评论面板
 * follown.feed.deletecomment: 删除评论
 */
public final class CommentsPanelOpener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final FollowingFragment fragment;

    public CommentsPanelOpener(FollowingFragment followingFragment) {
        super(2);
        this.fragment = followingFragment;
    }

    @Override
    public Object invoke(Object feedInfo, Object num) {
        FeedInfo feedInfo1 = (FeedInfo) feedInfo;
        int intValue = ((Number) num).intValue();
        // The position arrives boxed and is unwrapped through Number; a null item fails this check
        // before anything is reported or shown.
        Intrinsics.checkNotNullParameter(feedInfo1, "item");
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        FollowingFragment followingFragment = this.fragment;
        if (followingFragment == null) {
            // A null fragment raises NullPointerException here, so neither the pingback nor the
            // panel happens.
            throw null;
        }
        String valueOf = String.valueOf(intValue);
        String valueOf2 = String.valueOf(feedInfo1.feedContent.id);
        List<HashTagItem> list = feedInfo1.labelList;
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "follown", "feed", valueOf, "checkcomment", null, valueOf2, list == null ? null : kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", CommentHashTagMapper.INSTANCE), null, null, null, 912);
        // The panel is keyed by the author uid and qipu id as text and starts from the feed's
        // current commentCount.
        CommentsPanel commentsPanel = CommentsPanel.Companion.newInstance(String.valueOf(feedInfo1.authorInfo.uid), String.valueOf(feedInfo1.feedContent.qipuId), feedInfo1.getStatistics().commentCount, null);
        // FeedIdUpdater takes its arguments as item, fragment, position, unlike the other four
        // listeners, which take fragment, position, item.
        commentsPanel.setTotalNumUpdateListener(new FeedIdUpdater(feedInfo1, this.fragment, intValue));
        commentsPanel.setLikeCommentListener(new CommentFavoriteAction(this.fragment, intValue, feedInfo1));
        commentsPanel.setInputClickListener(new CommentBoxTracker(this.fragment, intValue, feedInfo1));
        commentsPanel.setDeleteCommentListener(new CommentDeleteAction(this.fragment, intValue, feedInfo1));
        commentsPanel.setPublishCommentListener(new CommentTrackAction(this.fragment, intValue, feedInfo1));
        // All five listeners are registered before show is called; the child fragment manager ties
        // the panel to this fragment, and "CommentsPanel" is its tag within that manager.
        commentsPanel.show(this.fragment.getChildFragmentManager(), "CommentsPanel");
        return Unit.INSTANCE;
    }
}
