package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a tap on a feed item's comment box on the topic page. The captured position goes in the
 * position slot, next to the feed content id.
 */
public final class CommentBoxClickAction extends Lambda implements Function0 {
    public final FeedInfo feedInfo;
    public final int position;
    public final HashTagFragment source;

    @Override
    public Object invoke() {
        if (this.source == null) {
            throw null;
        }
        // "commentbox" goes in the same argument slot, with the same mask, as the cancel events
        // elsewhere.
        PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "topic", "feed", String.valueOf(this.position), "commentbox", null, String.valueOf(this.feedInfo.feedContent.id), this.feedInfo.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(this.feedInfo.labelList, ", ", "", "", -1, "...", TagIdExtractorForFeed.INSTANCE), null, null, null, 912);
        return Unit.INSTANCE;
    }

    public CommentBoxClickAction(HashTagFragment hashTagFragment, int position, FeedInfo feedInfo2) {
        super(0);
        this.source = hashTagFragment;
        this.position = position;
        this.feedInfo = feedInfo2;
    }
}
