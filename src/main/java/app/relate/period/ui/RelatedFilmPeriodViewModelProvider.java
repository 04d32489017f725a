/*
 * Dagger factory for RelatedFilmPeriodViewModel: each get call resolves the RelatedFilmApi
 * provider and returns a new view model built on that api.
 */
package app.relate.period.ui;

import app.relate.RelatedFilmApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedFilmPeriodViewModelProvider implements Factory {
    public final Provider<RelatedFilmApi> relatedFilmApiProvider;

    public RelatedFilmPeriodViewModelProvider(Provider<RelatedFilmApi> provider) {
        this.relatedFilmApiProvider = provider;
    }

    @Override
    public Object get() {
        RelatedFilmApi api = this.relatedFilmApiProvider.get();
        return new RelatedFilmPeriodViewModel(api);
    }
}
