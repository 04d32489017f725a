/*
 * Dagger factory that builds a new StorageProvider on every get call, asking the injected provider
 * for the MediaFileHelper at that moment rather than at construction.
 */
package app.api;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

public final class StorageProviderFactory implements Factory {
    public final javax.inject.Provider<MediaFileHelper> provider;

    public StorageProviderFactory(javax.inject.Provider<MediaFileHelper> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        MediaFileHelper storageManager = this.provider.get();
        return new StorageProvider(storageManager);
    }
}
