/*
 * Dagger factory that builds a new CoverStorageViewModel on each get call. It fetches the
 * MediaFileHelper from its provider at that moment, not when the factory is constructed.
 */
package app.publish.cover;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverStorageViewModelFactory implements Factory {
    public final Provider<MediaFileHelper> storageManagerProvider;

    public CoverStorageViewModelFactory(Provider<MediaFileHelper> provider) {
        this.storageManagerProvider = provider;
    }

    @Override
    public Object get() {
        return new CoverStorageViewModel(this.storageManagerProvider.get());
    }
}
