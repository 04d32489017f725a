/*
 * Dagger factory that creates a new FeedLikeViewModel on each get from a FeedListRepository and a
 * UserRepository.
 */
package app.feed.action2;

import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;

import dagger.internal.Factory;

public final class FeedStateProvider implements Factory {
    public final javax.inject.Provider<FeedListRepository> feedRepoProvider;
    /**
     * Supplies the UserRepository that is passed as FeedLikeViewModel's second constructor
     * argument.
     */
    public final javax.inject.Provider<UserRepository> feedContentProvider;

    public FeedStateProvider(javax.inject.Provider<FeedListRepository> feedRepoProvider2, javax.inject.Provider<UserRepository> feedContentProvider2) {
        this.feedRepoProvider = feedRepoProvider2;
        this.feedContentProvider = feedContentProvider2;
    }

    @Override
    public Object get() {
        return new FeedLikeViewModel(this.feedRepoProvider.get(), this.feedContentProvider.get());
    }
}
