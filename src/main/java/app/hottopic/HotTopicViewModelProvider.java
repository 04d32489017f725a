package app.hottopic;

import app.feed.repo.FeedListRepository;

import core.provider.c;

import javax.inject.Provider;

public final class HotTopicViewModelProvider implements c {
    public final Provider<FeedListRepository> repositoryProvider;

    public HotTopicViewModelProvider(Provider<FeedListRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        FeedListRepository repository = this.repositoryProvider.get();
        // Each call pulls a repository from the provider and builds a new HashTagViewModel2.
        return new HashTagViewModel2(repository);
    }
}
