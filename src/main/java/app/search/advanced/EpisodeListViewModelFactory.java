/*
 * Dagger factory whose get builds a new EpisodeListViewModel on each call, using the repository
 * the provider returns at that moment.
 */
package app.search.advanced;

import app.dorvavik.source.DorvaVikRepository;

import javax.inject.Provider;

public final class EpisodeListViewModelFactory implements dagger.internal.Factory {
    public final Provider<DorvaVikRepository> provider;

    @Override
    public Object get() {
        return new EpisodeListViewModel(provider.get());
    }

    public EpisodeListViewModelFactory(Provider<DorvaVikRepository> provider) {
        this.provider = provider;
    }
}
