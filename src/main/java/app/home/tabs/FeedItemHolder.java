/*
 * Wraps a single FeedInfo; the constructor rejects null before storing it.
 */
package app.home.tabs;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.jvm.internal.Intrinsics;

public final class FeedItemHolder {

    public final FeedInfo feedInfo;

    public FeedItemHolder(final FeedInfo feedInfo) {
        Intrinsics.checkNotNullParameter(feedInfo, "feedInfo");
        this.feedInfo = feedInfo;
    }
}
