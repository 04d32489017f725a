/*
 * Handles a tap on a feed item's comment action. For an available item it opens a CommentsPanel
 * for the author uid and content id, seeded with the current comment count, and wires five
 * listeners that each capture the position and the item. It then shows the panel and sends a
 * "checkcomment" pingback. For an unavailable item it shows a toast chosen by deleted, disappeared
 * or private, checked in that order; an unavailable item matching none of these gets no feedback.
 */
package app.feed.action2;

import com.iqiyi.fry.ui.BaseRVFeedFragment;

import app.comment.adapter.CommentsPanel;
import app.helpers.Helpers;
import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentsClickHandler extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {

    /**
     * Given to the panel's total-count listener so a changed comment total can be written back
     * into the list row.
     */
    public final FeedListAdapter commentsCallback;
    public final BaseRVFeedFragment fragment;

    public CommentsClickHandler(final BaseRVFeedFragment fragment, final FeedListAdapter commentsCallback) {
        super(2);
        this.fragment = fragment;
        this.commentsCallback = commentsCallback;
    }

    @Override
    public Unit invoke(FeedInfo item, Integer position) {
        final FeedInfo info = item;
        // Auto-unboxing: a null position throws NullPointerException before anything else runs.
        final int i = position;
        Intrinsics.checkNotNullParameter(info, "item");
        if (info.isAvailable()) {
            final CommentsPanel newInstance = CommentsPanel.Companion.newInstance(String.valueOf(info.authorInfo.uid), String.valueOf(info.feedContent.qipuId), info.getStatistics().commentCount, null);
            // Every listener captures this same position and item, so the panel reports back to
            // the row that opened it even if the list later shifts.
            newInstance.totalNumUpdateListener = new LikeCountUpdater(info, this.commentsCallback, i);
            newInstance.likeCommentListener = new CommentFavTracker(this.fragment, i, info);
            newInstance.inputClickListener = new CommentBoxOpener(this.fragment, i, info);
            newInstance.deleteCommentListener = new DeleteCommentReport(this.fragment, i, info);
            newInstance.publishCommentListener = new CommentClickReport(this.fragment, i, info);
            // Shown through the fragment's child fragment manager under the "CommentsPanel" tag,
            // so the panel is scoped to this fragment rather than the activity.
            newInstance.show(this.fragment.getChildFragmentManager(), "CommentsPanel");
            PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
            String pageSource = this.fragment.getPageSource();
            String valueOf = String.valueOf(i);
            String valueOf2 = String.valueOf(info.feedContent.qipuId);
            List<HashTagItem> list = info.labelList;
            // Hashtag ids are joined with ", " through DetailHashTagIdMapper; with no label list
            // String.valueOf receives null and the report carries the text "null".
            PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, pageSource, "feed", valueOf, "checkcomment", null, valueOf2, String.valueOf(list == null ? null : kotlin.collections.CollectionsKt.joinToString(list, ", ", "", "", -1, "...", DetailHashTagIdMapper.INSTANCE)), null, null, null, 912);
        } else {
            final BaseRVFeedFragment baseRVFeedFragment = this.fragment;
            // Deleted takes precedence: an item that is both deleted and private gets only the
            // deleted message.
            if (info.isDeleted()) {
                Helpers.showToast(baseRVFeedFragment, "\u8be5\u4f5c\u54c1\u5df2\u5220\u9664", 0);
            } else if (info.isDisappeared()) {
                Helpers.showToast(baseRVFeedFragment, "\u8be5\u4f5c\u54c1\u5df2\u6d88\u5931", 0);
            } else if (info.isPrivate()) {
                Helpers.showToast(baseRVFeedFragment, "\u8be5\u4f5c\u54c1\u5df2\u88ab\u8bbe\u4e3a\u79c1\u5bc6", 0);
            }
        }
        return Unit.INSTANCE;
    }
}
