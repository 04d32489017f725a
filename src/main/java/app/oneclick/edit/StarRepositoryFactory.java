/*
 * Dagger factory whose get returns a new FilterStarViewModel on each call, built with the
 * repository that repositoryProvider supplies at that moment.
 */
package app.oneclick.edit;

import app.dorvavik.source.DorvaVikRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarRepositoryFactory implements Factory {

    public final Provider<DorvaVikRepository> repositoryProvider;

    public StarRepositoryFactory(Provider<DorvaVikRepository> repositoryProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new FilterStarViewModel(repositoryProvider.get());
    }
}
