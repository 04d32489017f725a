package app.draft.cache;

import app.clip.config.MediaFileHelper;

/**
 * Each get() asks the provider for a MediaFileHelper, so every call yields a separate resolver.
 */
public final class CachePathResolverFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<MediaFileHelper> storageManagerProvider;

    public CachePathResolverFactory(javax.inject.Provider<MediaFileHelper> storageManagerProvider) {
        this.storageManagerProvider = storageManagerProvider;
    }

    /**
     * Returns a new instance of the object being provided by this factory.
     */
    @Override
    public Object get() {
        // The provider is read on every call rather than once in the constructor.
        MediaFileHelper storageManager = storageManagerProvider.get();
        return new CachePathResolver(storageManager);
    }
}
