package app.feed.action2;

import androidx.arch.core.util.Function;

/**
 * Each trigger starts a fresh load of the page at the fixed pageKey, always 20 items.
 */
public final class PagedOffsetMapper<I, O> implements Function {
    public final FeedListViewModel source;
    public final long pageKey;

    public PagedOffsetMapper(FeedListViewModel feedListViewModel, long pageKey) {
        this.source = feedListViewModel;
        this.pageKey = pageKey;
    }

    @Override
    public final Object apply(Object obj) {
        // The trigger value only has to be a Long; the page is loaded from the stored key
        Long trigger = (Long) obj;
        return this.source.feedRepository.getPublishedFeeds(this.pageKey, 20);
    }
}
