package app.hottopic;

import app.feed.repo.FeedListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new HashTagViewModel2 on every get(), taking the FeedListRepository
 * from its provider at that moment.
 */
public final class HotTopicViewModelProvider implements Factory {
    public final Provider<FeedListRepository> repositoryProvider;

    public HotTopicViewModelProvider(Provider<FeedListRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        FeedListRepository repository = this.repositoryProvider.get();
        return new HashTagViewModel2(repository);
    }
}
