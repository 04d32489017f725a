package app.publish.cover;

import app.clip.config.MediaFileHelper;

import core.provider.c;

import javax.inject.Provider;

/**
 * Builds a new CoverEditConfig on every get(), each with a storage manager taken from the injected
 * provider.
 */
public final class CoverEditConfigProvider implements c {
    public final Provider<MediaFileHelper> storageManagerProvider;

    public CoverEditConfigProvider(Provider<MediaFileHelper> storageManagerProvider) {
        this.storageManagerProvider = storageManagerProvider;
    }

    @Override
    public Object get() {
        return new CoverEditConfig(this.storageManagerProvider.get());
    }
}
