/*
 * Opens the comments panel for a feed item on the topic page. When invoked with the item and its
 * adapter position, it first sends a "checkcomment" pingback. It then creates a CommentsPanel for
 * that feed and wires five listeners that capture the same fragment, position and item. Finally it
 * shows the panel through the fragment's child fragment manager.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;
import app.comment.adapter.CommentsPanel;
import app.feed.action.FeedItemAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentsPanelOpener extends Lambda implements Function2 {
    public CommentsPanelOpener(HashTagFragment hashTagFragment, FeedItemAdapter feedItemAdapter) {
        super(2);
        this.presenter = hashTagFragment;
        this.listener = feedItemAdapter;
    }

    @Override
  
    public Object invoke(Object o, Object o2) {
        FeedInfo feedInfo = (FeedInfo)o;
        // The position arrives boxed as a Number. It is used both in the report and by every
        // listener.
        int intValue = ((Number)o2).intValue();
        Intrinsics.checkNotNullParameter(feedInfo, "item");
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        HashTagFragment hashTagFragment = this.presenter;
        // A null presenter throws NullPointerException before the report or the panel.
        if(hashTagFragment == null) throw null;
        String valueOf = String.valueOf(intValue);
        String valueOf2 = String.valueOf(feedInfo.feedContent.qipuId);
        List<HashTagItem> list = feedInfo.labelList;
        // Labels are joined by ", " through HashTagNameMapper with no limit. A null labelList
        // sends null.
        PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "topic", "feed", valueOf, "checkcomment", null, valueOf2,
            list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagNameMapper.INSTANCE), null, null, null, 912);
        // The panel gets the author uid and qipuId as strings and is seeded with the current
        // comment count. The last argument is left null.
        CommentsPanel newInstance =
            CommentsPanel.Companion.newInstance(String.valueOf(feedInfo.authorInfo.uid), String.valueOf(feedInfo.feedContent.qipuId), feedInfo.getStatistics().commentCount, null);
        FeedItemAdapter feedItemAdapter = this.listener;
        HashTagFragment hashTagFragment1 = this.presenter;
        int position = intValue;
        // Only this count listener receives the adapter; the other four listeners take the
        // fragment.
        newInstance.setTotalNumUpdateListener(new FeedTimestampCallback(feedInfo, feedItemAdapter, position));
        newInstance.setLikeCommentListener(new CommentFavoriteAction(hashTagFragment1, position, feedInfo));
        newInstance.setInputClickListener(new CommentBoxClickAction(hashTagFragment1, position, feedInfo));
        newInstance.setDeleteCommentListener(new CommentDeleteTracker(hashTagFragment1, position, feedInfo));
        newInstance.setPublishCommentListener(new TopicCommentTracker(hashTagFragment1, position, feedInfo));
        // All listeners are set before show, so they are attached when the panel first appears
        // under the tag "CommentsPanel".
        newInstance.show(this.presenter.getChildFragmentManager(), "CommentsPanel");
        return Unit.INSTANCE;
    }

    public final HashTagFragment presenter;
    public final FeedItemAdapter listener;
}
