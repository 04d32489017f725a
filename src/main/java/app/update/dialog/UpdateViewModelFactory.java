/*
 * Dagger factory that builds a new UpdateViewModel on each get call, asking the injected provider
 * for the storage helper every time.
 */
package app.update.dialog;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateViewModelFactory implements Factory {
    public final Provider<MediaFileHelper> storageManagerProvider;

    public UpdateViewModelFactory(Provider<MediaFileHelper> storageManagerProvider) {
        this.storageManagerProvider = storageManagerProvider;
    }

    @Override
    public Object get() {
        return new UpdateViewModel(this.storageManagerProvider.get());
    }
}
