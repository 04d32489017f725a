/*
 * Opens the comments panel for a feed item. It builds a CommentsPanel from the author uid, the
 * feed id and the current comment count, then wires each panel event to a small callback. Count
 * updates go back into the adapter row, and the other events go to FeedDetailFragment tracking
 * calls. Finally it shows the panel as a child fragment and records the view.
 */
package app.feed.comment2;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.jetbrains.annotations.NotNull;

import app.comment.adapter.CommentsPanel;
import app.feed.action.FeedItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentsPanelAction extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    public final FeedDetailFragment fragment;
    public final FeedItemAdapter feedAdapter;

    @NotNull
    public final Unit invoke(@NotNull FeedInfo item, Integer i) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Both ids are turned into strings, and the item's current commentCount is passed
        // alongside them.
        CommentsPanel newInstance = CommentsPanel.Companion.newInstance(
                String.valueOf(item.authorInfo.uid),
                String.valueOf(item.feedContent.feedId),
                item.getStatistics().commentCount, null);
        FeedItemAdapter feedItemAdapter = this.feedAdapter;
        // Count changes from the panel reach this item at position i through CommentLikeUpdater. A
        // null i throws on unboxing.
        newInstance.setTotalNumUpdateListener(new CommentLikeUpdater(item, feedItemAdapter, i));
        FeedDetailFragment feedDetailFragment = this.fragment;
        newInstance.setInputClickListener(new RefreshAction(feedDetailFragment));
        newInstance.setPublishCommentListener(new DismissAction(feedDetailFragment));
        newInstance.setDeleteCommentListener(new ClearAction(feedDetailFragment));
        newInstance.setLikeCommentListener(new CommentDeleteAction(feedDetailFragment));
        // The panel is shown on the fragment's child fragment manager under the tag
        // "CommentsPanel", and trackCheckComment runs after the show request.
        newInstance.show(this.fragment.getChildFragmentManager(), "CommentsPanel");
        FeedDetailFragment.trackCheckComment(this.fragment);
        return Unit.INSTANCE;
    }

    public CommentsPanelAction(FeedDetailFragment feedDetailFragment, FeedItemAdapter feedAdapter) {
        super(2);
        this.fragment = feedDetailFragment;
        this.feedAdapter = feedAdapter;
    }
}
