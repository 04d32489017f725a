package app.feed.action2;

import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;

import dagger.internal.Factory;

/**
 * Builds a new FeedLikeViewModel on every get(), asking both providers each time. Despite its
 * name, feedContentProvider supplies the UserRepository.
 */
public final class FeedStateProvider implements Factory {
    public final y.a.Provider<FeedListRepository> feedRepoProvider;
    public final y.a.Provider<UserRepository> feedContentProvider;

    public FeedStateProvider(y.a.Provider<FeedListRepository> feedRepoProvider2, y.a.Provider<UserRepository> feedContentProvider2) {
        this.feedRepoProvider = feedRepoProvider2;
        this.feedContentProvider = feedContentProvider2;
    }

    @Override
    public Object get() {
        return new FeedLikeViewModel(this.feedRepoProvider.get(), this.feedContentProvider.get());
    }
}
