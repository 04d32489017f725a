/*
 * Dagger factory that builds a new StorageHolder on each get call. It takes the MediaFileHelper
 * from the injected provider at that moment, not at construction.
 */
package app.intellect.template;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageHolderProvider implements Factory {

    public StorageHolderProvider(Provider<MediaFileHelper> storageManagerProvider) {
        this.storageManagerProvider = storageManagerProvider;
    }

    @Override
    public StorageHolder get() {
        MediaFileHelper storageManager = this.storageManagerProvider.get();
        return new StorageHolder(storageManager);
    }

    public final Provider<MediaFileHelper> storageManagerProvider;
}
