/*
 * A Dagger factory that builds a new SearchHistoryViewModel on every get(). Each time, it fetches
 * a SearchHistoryDao from the injected provider.
 */
package app.search.material;

import javax.inject.Provider;

import app.draft.db.SearchHistoryDao;
import dagger.internal.Factory;

public final class SearchHistoryViewModelFactory implements Factory<SearchHistoryViewModel> {
    public final Provider<SearchHistoryDao> daoProvider;

    public SearchHistoryViewModelFactory(Provider<SearchHistoryDao> provider) {
        this.daoProvider = provider;
    }

    @Override
    public SearchHistoryViewModel get() {
        SearchHistoryDao searchHistoryDao = this.daoProvider.get();
        return new SearchHistoryViewModel(searchHistoryDao);
    }
}
