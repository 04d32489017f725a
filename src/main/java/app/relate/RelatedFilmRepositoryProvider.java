/*
 * Dagger factory whose get call resolves the RelatedFilmApi provider on every call and wraps that
 * api in a new RelatedFilmViewModel.
 */
package app.relate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedFilmRepositoryProvider implements Factory {
    public final Provider<RelatedFilmApi> apiProvider;

    public RelatedFilmRepositoryProvider(Provider<RelatedFilmApi> provider) {
        this.apiProvider = provider;
    }

    @Override 
    public Object get() {
        RelatedFilmApi api = this.apiProvider.get();
        return new RelatedFilmViewModel(api);
    }
}
