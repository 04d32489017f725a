/*
 * Sends one block-show pingback tagged "deletecomment" for a feed item, using the fragment's page
 * source, the item's position, its qipuId and its joined hashtag ids. Each invoke of this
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

public final class DeleteCommentReport extends Lambda<Unit> implements Function0<Unit> {
    public final BaseRVFeedFragment likeFragment;
    public final int position;
    public final FeedInfo feedInfo;

    public DeleteCommentReport(BaseRVFeedFragment likeFragment, int position, FeedInfo feedInfo) {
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
        // HashTagIdMapperF maps the tag ids, which are joined with ", " and no length limit. A
        // null labelList sends null rather than an empty string, and an empty list sends "".
        PingbackReporter.sendBlockShowWithDefaults(reporter, pageSource, "feed", valueOf, "deletecomment", (String) null, valueOf2, list == null ? null : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", HashTagIdMapperF.INSTANCE), (String) null, (String) null, (String) null, 912);
        return Unit.INSTANCE;
    }
}
