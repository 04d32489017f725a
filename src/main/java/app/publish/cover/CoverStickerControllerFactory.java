/*
 * Dagger factory that builds a new CoverStickerController on each get, taking the MediaFileHelper
 * from its provider at that moment.
 */
package app.publish.cover;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverStickerControllerFactory implements Factory<CoverStickerController> {
    public final Provider<MediaFileHelper> storageManagerProvider;

    public CoverStickerControllerFactory(Provider<MediaFileHelper> storageManagerProvider) {
        this.storageManagerProvider = storageManagerProvider;
    }

    @Override
    public CoverStickerController get() {
        // The provider is asked on every call, so the scope of MediaFileHelper decides whether
        // controllers share one instance.
        MediaFileHelper res = storageManagerProvider.get();
        return new CoverStickerController(res);

    }
}
