/*
 * Dagger factory for ObraVexSearchViewModel: get() takes one value from each of its three
 * providers. It passes them to the view model's constructor in the order service, search history
 * DAO, AI clip search DAO. The AiClipSearchDao is the type the history jobs write to when
 * useAiHistory is set.
 */
package app.obravex.viewmodel;

import app.draft.db.AiClipSearchDao;
import app.draft.db.ObraVexSearchHistoryDao;

import dagger.internal.Factory;

import r.l.h.p0.dorvavik.DorvaVikApi;

import javax.inject.Provider;

public final class ObraVexMaterialSearchViewModelFactory implements Factory {
    public final Provider<DorvaVikApi> obraVexServiceProvider;

    public final Provider<ObraVexSearchHistoryDao> historyDaoProvider;

    public final Provider<AiClipSearchDao> recentDaoProvider;

    public ObraVexMaterialSearchViewModelFactory(Provider<DorvaVikApi> obraVexServiceProvider,
            Provider<ObraVexSearchHistoryDao> historyDaoProvider,
            Provider<AiClipSearchDao> recentDaoProvider) {
        this.obraVexServiceProvider = obraVexServiceProvider;
        this.historyDaoProvider = historyDaoProvider;
        this.recentDaoProvider = recentDaoProvider;
    }

    @Override
    public Object get() {
        // Every provider is queried again on each get() call, so whether DAOs or the service are
        // shared depends on how those providers are scoped.
        DorvaVikApi obraVexService = obraVexServiceProvider.get();
        ObraVexSearchHistoryDao historyDao = historyDaoProvider.get();
        AiClipSearchDao recentDao = recentDaoProvider.get();
        return new ObraVexSearchViewModel(obraVexService, historyDao, recentDao);
    }
}
