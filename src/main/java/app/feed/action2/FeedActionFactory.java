/*
 * Dagger factory that builds a UserInfoViewModel from a UserRepository provider and a UserDao
 * provider.
 */
package app.feed.action2;

import app.draft.db.UserDao;
import app.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedActionFactory implements Factory {
    public final Provider<UserRepository> userProvider;
    public final Provider<UserDao> feedProvider;

    public FeedActionFactory(Provider<UserRepository> userProvider, Provider<UserDao> feedProvider) {
        this.userProvider = userProvider;
        this.feedProvider = feedProvider;
    }

    @Override
    public Object get() {
        // Each get() makes a new view model and calls both providers again, so no instance is
        // shared between calls here.
        return new UserInfoViewModel(this.userProvider.get(), this.feedProvider.get());
    }
}
