/*
 * Reports a comment tap on one feed item as an analytics pingback, run as a no-argument callback.
 * The fragment, list position and item are captured at construction, and the page source is read
 * from the fragment when the callback runs.
 */
package app.feed.action2;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentClickTracker extends Lambda<Unit> implements Function0<Unit> {
    public final MyFeedsFragment fragment;
    public final int position;
    public final FeedInfo info;

    public CommentClickTracker(MyFeedsFragment myFeedsFragment, int position, FeedInfo feedInfo) {
        super(0);
        this.fragment = myFeedsFragment;
        this.position = position;
        this.info = feedInfo;
    }

    @Override
    public Unit invoke() {
        // Tag ids are joined with ", " and no limit, e.g. ids 3 and 8 give "3, 8"; a null label
        // list is sent as null.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, this.fragment.getPageSource(), "feed", String.valueOf(this.position), null, "comment", String.valueOf(this.info.feedContent.qipuId), this.info.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.info.labelList, ", ", "", "", -1, "...", HashTagIdMapper22.instance), null, null, null, 904);
        return Unit.INSTANCE;
    }
}
