/*
 * Reports a comment-deletion action on one feed item as an analytics pingback when invoked with no
 * arguments, using the position and item captured at construction.
 */
package app.feed.action2;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteCommentTracker extends Lambda<Unit> implements Function0<Unit> {
    public final MyFeedsFragment fragment;
    public final int position;
    public final FeedInfo info;

    public DeleteCommentTracker(MyFeedsFragment myFeedsFragment, int position, FeedInfo feedInfo) {
        super(0);
        this.fragment = myFeedsFragment;
        this.position = position;
        this.info = feedInfo;
    }

    @Override
    public Unit invoke() {
        // Here the action text fills the fifth argument and the sixth is null, the reverse of the
        // comment tracker; tag ids 4 and 9 are joined as "4, 9", and a null label list is sent as
        // null.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, this.fragment.getPageSource(), "feed", String.valueOf(this.position), "deletecomment", null, String.valueOf(this.info.feedContent.qipuId), this.info.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.info.labelList, ", ", "", "", -1, "...", HashTagIdMapper10.INSTANCE), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
