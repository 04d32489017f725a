/*
 * Dagger factory that builds a new DraftRepository from the conversation dao, the DorvaVikService
 * store and Gson. It then sets the repository's storage manager from the MediaFileHelper provider.
 */
package app.repository.draft;

import com.google.gson.Gson;

import app.draft.db.ConversationDao;
import app.clip.config.MediaFileHelper;
import app.dorvavik.source.DorvaVikService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftRepositoryFactory implements Factory {
    public final Provider<ConversationDao> draftDaoProvider;
    public final Provider<DorvaVikService> draftStoreProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<MediaFileHelper> mediaCacheProvider;

    public DraftRepositoryFactory(Provider<ConversationDao> draftDaoProvider, Provider<DorvaVikService> draftStoreProvider, Provider<Gson> gsonProvider, Provider<MediaFileHelper> mediaCacheProvider) {
        this.draftDaoProvider = draftDaoProvider;
        this.draftStoreProvider = draftStoreProvider;
        this.gsonProvider = gsonProvider;
        this.mediaCacheProvider = mediaCacheProvider;
    }

    @Override
    public Object get() {
        // Each get() pulls fresh values from every provider, so whether instances are shared
        // depends on the providers.
        ConversationDao dao = this.draftDaoProvider.get();
        DorvaVikService dorvaVikService = this.draftStoreProvider.get();
        Gson gson = this.gsonProvider.get();
        DraftRepository repository = new DraftRepository(dao, dorvaVikService, gson);
        // The storage manager is set after construction, so code running inside the
        // DraftRepository constructor sees the field before this assignment.
        repository.mStorageManager = this.mediaCacheProvider.get();
        return repository;
    }
}
