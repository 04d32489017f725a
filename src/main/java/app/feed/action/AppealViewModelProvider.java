/*
 * Dagger factory that builds a new AppealRecordViewModel on each get() call, passing it the
 * FeedListRepository taken from the provider at that time.
 */
package app.feed.action;

import app.feed.repo.FeedListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppealViewModelProvider implements Factory {

    public final Provider<FeedListRepository> provider;

    public AppealViewModelProvider(final Provider<FeedListRepository> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return new AppealRecordViewModel(provider.get());
    }

}
