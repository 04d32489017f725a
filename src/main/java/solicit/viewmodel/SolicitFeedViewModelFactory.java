/*
 * Dagger factory that builds a SolicitFeedViewModel from two providers. Each get call asks both
 * providers for an instance and constructs a new view model, so nothing is cached here; whether
 * the repositories are shared depends on the providers.
 */
package solicit.viewmodel;

import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for {@link SolicitFeedViewModel}
 */
@SuppressWarnings("unused")
public final class SolicitFeedViewModelFactory implements Factory {
    public final Provider<FeedListRepository> feedRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public SolicitFeedViewModelFactory(
            Provider<FeedListRepository> feedRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider) {
        this.feedRepositoryProvider = feedRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        // Both providers are read on every call, feed repository first.
        FeedListRepository feedRepository = feedRepositoryProvider.get();
        UserRepository userRepository = userRepositoryProvider.get();
        return new SolicitFeedViewModel(feedRepository, userRepository);
    }
}
