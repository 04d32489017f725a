/*
 * Dagger factory that supplies a HistoryRepository built from a DorvaVikService, a LibraryDao and
 * a MediaFileHelper, each taken from its own provider.
 */
package app.localmusic.history;

import app.clip.config.MediaFileHelper;
import app.dorvavik.source.DorvaVikService;
import app.draft.db.LibraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Field names do not follow the types they supply; the constructor order DorvaVikService,
 * LibraryDao, MediaFileHelper is what counts.
 */
public final class HistoryRepositoryFactory implements Factory {
    public final Provider<DorvaVikService> databaseProvider;
    public final Provider<LibraryDao> apiProvider;
    public final Provider<MediaFileHelper> settingsProvider;

    public HistoryRepositoryFactory(Provider<DorvaVikService> databaseProvider, Provider<LibraryDao> apiProvider, Provider<MediaFileHelper> settingsProvider) {
        this.databaseProvider = databaseProvider;
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // Each call asks all three providers and returns a new HistoryRepository, so whether the
        // dependencies are shared depends on how those providers are scoped.
        return new HistoryRepository(databaseProvider.get(), apiProvider.get(), settingsProvider.get());
    }
}
