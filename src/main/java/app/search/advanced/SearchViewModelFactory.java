/*
 * Dagger factory whose get creates a fresh SearchViewModel on each call, using the repository the
 * provider returns. A null repository fails the constructor check.
 */
package app.search.advanced;

import app.dorvavik.source.DorvaVikRepository;

import javax.inject.Provider;

public final class SearchViewModelFactory implements dagger.internal.Factory {
    public SearchViewModelFactory(Provider<DorvaVikRepository> provider) {
        this.provider = provider;
    }

    public final Provider<DorvaVikRepository> provider;

    @Override
    public Object get() {
        return new SearchViewModel(provider.get());
    }
}
