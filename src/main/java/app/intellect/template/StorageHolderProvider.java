package app.intellect.template;

import app.clip.config.MediaFileHelper;

import core.provider.c;

import javax.inject.Provider;

public final class StorageHolderProvider implements c {

    public StorageHolderProvider(Provider<MediaFileHelper> storageManagerProvider) {
        this.storageManagerProvider = storageManagerProvider;
    }

    /**
     * Each call fetches the helper from the provider again and builds a new StorageHolder. A null
     * helper throws.
     */
    @Override
    public StorageHolder get() {
        MediaFileHelper storageManager = this.storageManagerProvider.get();
        return new StorageHolder(storageManager);
    }

    public final Provider<MediaFileHelper> storageManagerProvider;
}
