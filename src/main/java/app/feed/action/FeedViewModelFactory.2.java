/*
 * Dagger factory that builds a new FeedListViewModel on each get call. It asks the feed repository
 * provider and the user configuration provider for a value right before construction, so both
 * values are resolved at that call and not when the factory is created.
 */
package app.feed.action;

import app.feed.repo.FeedListRepository;
import app.settings.UserConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModelFactory implements Factory {
    public final Provider<FeedListRepository> feedProvider;
    public final Provider<UserConfiguration> userProvider;

    public FeedViewModelFactory(Provider<FeedListRepository> feedProvider, Provider<UserConfiguration> userProvider) {
        this.feedProvider = feedProvider;
        this.userProvider = userProvider;
    }

    @Override
    public Object get() {
        FeedListRepository feed = feedProvider.get();
        UserConfiguration user = userProvider.get();
        return new FeedListViewModel(feed, user);
    }
}
