/*
 * Dagger factory that builds an AdvancedSearchViewModel. Each get() call asks every provider for
 * an instance and passes the four results to a new view model, so no view model is shared between
 * calls.
 */
package app.search.advanced;

import app.clip.config.MediaFileHelper;
import app.dorvavik.source.DorvaVikRepository;
import app.material.search.MaterialApi;
import app.settings.KvStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchViewModelFactory2 implements Factory {
    public final Provider<MediaFileHelper> settingsProvider;
    public final Provider<KvStorage> storeProvider;
    public final Provider<DorvaVikRepository> repositoryProvider;
    public final Provider<MaterialApi> historyProvider;

    public SearchViewModelFactory2(
        Provider<DorvaVikRepository> repositoryProvider,
        Provider<MediaFileHelper> settingsProvider,
        Provider<MaterialApi> historyProvider,
        Provider<KvStorage> storeProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.historyProvider = historyProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        DorvaVikRepository dorvaVikRepository = repositoryProvider.get();
        MediaFileHelper mediaFileHelper = settingsProvider.get();
        MaterialApi materialApi = historyProvider.get();
        KvStorage kvStorage = storeProvider.get();
        // Arguments follow the view model's constructor order: repository, media-file helper,
        // material API, then key-value store, which differs from this factory's field order.
        return new AdvancedSearchViewModel(dorvaVikRepository, mediaFileHelper, materialApi, kvStorage);
    }
}
