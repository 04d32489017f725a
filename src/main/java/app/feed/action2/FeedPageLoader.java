/*
 * Turns a cursor into the liked-feeds listing by calling the view model's repository with that
 * cursor and 20; a null cursor throws before the repository is reached.
 */
package app.feed.action2;

import app.feed.repo.FeedListRepository;

import androidx.arch.core.util.Function;

import kotlin.jvm.internal.Intrinsics;

public final class FeedPageLoader<I, O> implements Function {
    public final FeedLikeViewModel repo;

    public FeedPageLoader(FeedLikeViewModel viewModel) {
        this.repo = viewModel;
    }

    @Override
    public final Object apply(Object o1) {
        Long cursor = (Long) o1;
        FeedListRepository feedListRepository = this.repo.feedRepo;
        Intrinsics.checkNotNullExpressionValue(cursor, "it");
        return feedListRepository.getLikedFeeds(cursor.longValue(), 20);
    }
}
