/*
 * Dagger factory whose get() constructs a new PublishRepository on each call. It passes the draft
 * repository, publish DAO, Gson and media file helper, each taken from its provider at call time.
 */
package app.publish;

import com.google.gson.Gson;

import app.clip.config.MediaFileHelper;
import app.draft.db.PublishDao;
import app.repository.draft.DraftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishUseCaseProvider implements Factory {
    public final Provider<DraftRepository> draftRepositoryProvider;
    public final Provider<PublishDao> publishDaoProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<MediaFileHelper> storageManagerProvider;

    public PublishUseCaseProvider(Provider<DraftRepository> provider, Provider<PublishDao> provider2, Provider<Gson> provider3, Provider<MediaFileHelper> provider4) {
        this.draftRepositoryProvider = provider;
        this.publishDaoProvider = provider2;
        this.gsonProvider = provider3;
        this.storageManagerProvider = provider4;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // No instance is cached here, so any sharing of the repository has to come from how this
        // factory is bound.
        return new PublishRepository(this.draftRepositoryProvider.get(), this.publishDaoProvider.get(), this.gsonProvider.get(), this.storageManagerProvider.get());
    }
}
