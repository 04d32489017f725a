/*
 * Dagger factory whose get() creates a new IntellectVideoCombineViewModel on each call. It passes
 * the draft repository, media file helper and user configuration obtained from their providers at
 * that moment.
 */
package app.publish;

import app.clip.config.MediaFileHelper;
import app.repository.draft.DraftRepository;
import app.settings.UserConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryProvider implements Factory {
    public final Provider<DraftRepository> draftRepositoryProvider;
    public final Provider<MediaFileHelper> storageManagerProvider;
    public final Provider<UserConfiguration> userConfigurationProvider;

    public RepositoryProvider(Provider<DraftRepository> provider, Provider<MediaFileHelper> provider2, Provider<UserConfiguration> provider3) {
        this.draftRepositoryProvider = provider;
        this.storageManagerProvider = provider2;
        this.userConfigurationProvider = provider3;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // No instance is kept, so a caller needing one shared view model must hold on to the
        // result.
        return new IntellectVideoCombineViewModel(this.draftRepositoryProvider.get(), this.storageManagerProvider.get(), this.userConfigurationProvider.get());
    }
}
