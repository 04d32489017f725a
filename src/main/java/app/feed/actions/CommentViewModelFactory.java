/*
 * Dagger factory that creates a FollowingViewModel from a UserRepository provider and a
 * FeedListRepository provider.
 */
package app.feed.actions;

import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentViewModelFactory implements Factory {

    public final Provider<UserRepository> userRepositoryProvider;

    public final Provider<FeedListRepository> feedListRepositoryProvider;

    public CommentViewModelFactory(final Provider<UserRepository> userRepositoryProvider,
                                   final Provider<FeedListRepository> feedListRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.feedListRepositoryProvider = feedListRepositoryProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new view model, reading the user repository first and the feed list
        // repository second to match its constructor.
        return new FollowingViewModel(userRepositoryProvider.get(), feedListRepositoryProvider.get());
    }
}
