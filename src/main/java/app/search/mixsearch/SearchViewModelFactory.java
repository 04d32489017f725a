/*
 * Dagger factory that builds a new MixSearchViewModel on each get, pulling a history DAO and a
 * SearchApi from their providers. The constructor takes the DAO provider first, in the same order
 * as the view model's arguments.
 */
package app.search.mixsearch;

import app.draft.db.SearchHistoryDao2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchViewModelFactory implements Factory {
    public final Provider<SearchApi> searchApiProvider;
    public final Provider<SearchHistoryDao2> historyDaoProvider;

    public SearchViewModelFactory(Provider<SearchHistoryDao2> historyDaoProvider, Provider<SearchApi> searchApiProvider) {
        this.historyDaoProvider = historyDaoProvider;
        this.searchApiProvider = searchApiProvider;
    }

    @Override
    public Object get() {
        return new MixSearchViewModel(this.historyDaoProvider.get(), this.searchApiProvider.get());
    }
}
