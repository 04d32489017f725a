package app.feed.action2;

import app.feed.action.ConfigApi;
import app.feed.repo.FeedListRepository;
import app.publish.PublishRepository;

import dagger.internal.Factory;

/**
 * Builds a new FeedListViewModel on every get(), asking each of the three providers each time. No
 * instance is cached here.
 */
public final class FeedListViewModelProvider implements Factory {
    public final y.a.Provider<FeedListRepository> feedRepoProvider;
    public final y.a.Provider<PublishRepository> publishRepoProvider;
    public final y.a.Provider<ConfigApi> controlApiProvider;

    public FeedListViewModelProvider(y.a.Provider<FeedListRepository> feedRepoProvider2, y.a.Provider<PublishRepository> publishRepoProvider2, y.a.Provider<ConfigApi> controlApiProvider2) {
        this.feedRepoProvider = feedRepoProvider2;
        this.publishRepoProvider = publishRepoProvider2;
        this.controlApiProvider = controlApiProvider2;
    }

    @Override
    public Object get() {
        return new FeedListViewModel(this.feedRepoProvider.get(), this.publishRepoProvider.get(), this.controlApiProvider.get());
    }
}
