/*
 * Dagger factory that builds a new MixSearchViewModel2 on every get call, fetching a SearchApi
 * from its provider each time.
 */
package app.search.mixsearch;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HashTagViewModelFactory implements Factory {
    public final Provider<SearchApi> searchApiProvider;

    public HashTagViewModelFactory(Provider<SearchApi> searchApiProvider) {
        this.searchApiProvider = searchApiProvider;
    }

    @Override
    public Object get() {
        return new MixSearchViewModel2(this.searchApiProvider.get());
    }
}
