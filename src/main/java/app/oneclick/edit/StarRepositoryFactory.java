package app.oneclick.edit;

import app.dorvavik.source.DorvaVikRepository;

import dagger.internal.Factory;

import y.a.a;

/**
 * Each get() builds a new FilterStarViewModel from the repository provider's current value.
 */
public final class StarRepositoryFactory implements Factory {

    public final a<DorvaVikRepository> repositoryProvider;

    public StarRepositoryFactory(a<DorvaVikRepository> repositoryProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new FilterStarViewModel(repositoryProvider.get());
    }
}
