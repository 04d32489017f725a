package app.feed.actions;

import app.feed.repo.FeedListRepository;
import app.client.core.repository.user.UserRepository;

import dagger.internal.Factory;

import y.a.a;

/**
 * Every get() reads both providers again and returns a new FollowingViewModel, in user-then-feed
 * order.
 */
public final class CommentViewModelFactory implements Factory {

    public final a<UserRepository> userRepositoryProvider;

    public final a<FeedListRepository> feedListRepositoryProvider;

    public CommentViewModelFactory(final a<UserRepository> userRepositoryProvider,
                                   final a<FeedListRepository> feedListRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.feedListRepositoryProvider = feedListRepositoryProvider;
    }

    @Override
    public Object get() {
        return new FollowingViewModel(userRepositoryProvider.get(), feedListRepositoryProvider.get());
    }
}
