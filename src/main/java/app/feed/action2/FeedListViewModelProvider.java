/*
 * Dagger factory that builds a new FeedListViewModel on each get. It pulls one FeedListRepository,
 * one PublishRepository and one ConfigApi from its providers, in that order. Whether those objects
 * are shared or fresh depends on the providers' own scopes.
 */
package app.feed.action2;

import app.feed.action.ConfigApi;
import app.feed.repo.FeedListRepository;
import app.publish.PublishRepository;

import dagger.internal.Factory;

public final class FeedListViewModelProvider implements Factory {
    public final javax.inject.Provider<FeedListRepository> feedRepoProvider;
    public final javax.inject.Provider<PublishRepository> publishRepoProvider;
    public final javax.inject.Provider<ConfigApi> controlApiProvider;

    public FeedListViewModelProvider(javax.inject.Provider<FeedListRepository> feedRepoProvider2, javax.inject.Provider<PublishRepository> publishRepoProvider2, javax.inject.Provider<ConfigApi> controlApiProvider2) {
        this.feedRepoProvider = feedRepoProvider2;
        this.publishRepoProvider = publishRepoProvider2;
        this.controlApiProvider = controlApiProvider2;
    }

    @Override
    public Object get() {
        // Each call returns a distinct view model, and no instance is cached here.
        return new FeedListViewModel(this.feedRepoProvider.get(), this.publishRepoProvider.get(), this.controlApiProvider.get());
    }
}
