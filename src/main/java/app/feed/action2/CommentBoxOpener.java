/*
 * Reports a pingback when the comment box is shown for one feed item, built from the fragment's
 * page source, the item's list position and the feed's content id. The feed's hashtags go out as
 * their ids joined with ", ", or as null when the feed has no label list.
 */
package app.feed.action2;

import com.iqiyi.fry.ui.BaseRVFeedFragment;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** 评论框统计上报 */
public final class CommentBoxOpener extends Lambda implements Function0 {
    public final BaseRVFeedFragment presenter;
    public final int position;
    public final FeedInfo feedInfo;

    public CommentBoxOpener(BaseRVFeedFragment presenter, int position, FeedInfo feedInfo) {
        super(0);
        this.presenter = presenter;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    @Override
    public Object invoke() {
        // joinToString with limit -1 keeps every tag, so labels with ids 3 and 7 give "3, 7"; an
        // empty label list gives an empty string.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE,
            presenter.getPageSource(), "feed",
            String.valueOf(position), "commentbox", null, String.valueOf(feedInfo.feedContent.id),
            feedInfo.labelList == null ? null : CollectionsKt.joinToString(feedInfo.labelList, ", ", "", "", -1, "...",
                    HashTagIdMapperE.INSTANCE), null, null, null, 912);
        return Unit.INSTANCE;
    }
}
