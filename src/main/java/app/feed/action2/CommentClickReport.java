/*
 * Sends one block-show pingback for a comment action on a feed item, built from the fragment's
 * page source, the item's list position, its qipuId and its hashtag ids. Each invoke of this
 * no-argument function sends one report.
 */
package app.feed.action2;

import com.iqiyi.fry.ui.BaseRVFeedFragment;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentClickReport extends Lambda<Unit> implements Function0<Unit> {
    public final BaseRVFeedFragment likeFragment;
    public final int position;
    public final FeedInfo feedInfo;

    public CommentClickReport(BaseRVFeedFragment likeFragment, int position, FeedInfo feedInfo) {
        super(0);
        this.likeFragment = likeFragment;
        this.position = position;
        this.feedInfo = feedInfo;
    }

    @Override
    public Unit invoke() {
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        String pageSource = this.likeFragment.getPageSource();
        String valueOf = String.valueOf(this.position);
        String valueOf2 = String.valueOf(this.feedInfo.feedContent.qipuId);
        List<HashTagItem> list = this.feedInfo.labelList;
        // Tag ids are joined with ", " and no length limit, so tags with ids 7 and 9 give "7, 9",
        // an empty list gives "" and a null list sends null. "comment" goes one slot after the
        // null, while DeleteCommentReport puts its action name one slot earlier.
        PingbackReporter.sendBlockShowWithDefaults(reporter, pageSource, "feed", valueOf, (String) null, "comment", valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", CommentHashTagIdMapper.INSTANCE), (String) null, (String) null, (String) null, 904);
        return Unit.INSTANCE;
    }
}
