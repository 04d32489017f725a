/*
 * Dagger factory that builds a new InfoEditViewModel on each get() from four injected providers.
 */
package r.l.h.x0.information;

import app.repository.user.UserRepository;
import app.settings.KvStorage;
import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPresenterFactory implements Factory {
    public final Provider<KvStorage> fileStoreProvider;
    public final Provider<UserRepository> mediaRepositoryProvider;
    public final Provider<MediaFileHelper> storeProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    /**
     * The first and third providers share the UserRepository type, so swapping them would still
     * compile; their order must match InfoEditViewModel's parameters.
     */
    public EditPresenterFactory(Provider<UserRepository> provider, Provider<MediaFileHelper> provider2, Provider<UserRepository> provider3, Provider<KvStorage> provider4) {
        this.userRepositoryProvider = provider;
        this.storeProvider = provider2;
        this.mediaRepositoryProvider = provider3;
        this.fileStoreProvider = provider4;
    }

    @Override
    public Object get() {
        return new InfoEditViewModel(this.userRepositoryProvider.get(), this.storeProvider.get(), this.mediaRepositoryProvider.get(), this.fileStoreProvider.get());
    }
}
