/*
 * Dagger factory that builds a new FeedListRepository on every get() from the FeedApi and
 * PublishDao providers.
 */
package app.feed.repo;

import app.draft.db.PublishDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedListRepositoryFactory implements Factory {
    public final Provider<FeedApi> serviceProvider;
    public final Provider<PublishDao> daoProvider;

    @Override
    public Object get() {
        // The providers are asked again on each call, so whether instances are shared depends on
        // what they return.
        FeedApi service = this.serviceProvider.get();
        PublishDao dao = this.daoProvider.get();
        return new FeedListRepository(service, dao);
    }



    public FeedListRepositoryFactory(Provider<FeedApi> serviceProvider, Provider<PublishDao> daoProvider) {
        this.serviceProvider = serviceProvider;
        this.daoProvider = daoProvider;
    }
}
