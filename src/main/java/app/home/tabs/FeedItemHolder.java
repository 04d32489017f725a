package app.home.tabs;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import z.v.c.k_2;

/**
 * Wraps one FeedInfo, and the reference is fixed once constructed.
 */
public final class FeedItemHolder {

    public final FeedInfo feedInfo;

    public FeedItemHolder(final FeedInfo feedInfo) {
        k_2.c(feedInfo, "feedInfo");
        this.feedInfo = feedInfo;
    }
}
