/*
 * Dagger factory for VideoCaptureViewModel. It holds one Provider per constructor argument. On
 * every get it asks each provider for a value and builds a new view model from them. Whether two
 * view models share a manager or storage object depends on what each provider returns.
 */
package app.camera.viewmodel;

import app.camera.sticker.BeautyManager;
import app.camera.sticker.FilterManager;
import app.camera.sticker.StickerManager;
import app.clip.config.MediaFileHelper;
import app.settings.KvStorage;
import app.settings.UserConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see VideoCaptureViewModel
 */
public final class VideoCaptureViewModelFactory implements Factory {

    public final Provider<KvStorage> kvStorageProvider;
    public final Provider<FilterManager> filterManagerProvider;
    public final Provider<BeautyManager> beautyManagerProvider;
    public final Provider<StickerManager> stickerManagerProvider;
    public final Provider<MediaFileHelper> storageManagerProvider;
    public final Provider<UserConfiguration> appConfigSourceProvider;

    public VideoCaptureViewModelFactory(
            Provider<KvStorage> kvStorage,
            Provider<FilterManager> filterManager,
            Provider<BeautyManager> beautyManager,
            Provider<StickerManager> stickerManager,
            Provider<MediaFileHelper> storageManager,
            Provider<UserConfiguration> appConfigSource
    ) {
        this.kvStorageProvider = kvStorage;
        this.filterManagerProvider = filterManager;
        this.beautyManagerProvider = beautyManager;
        this.stickerManagerProvider = stickerManager;
        this.storageManagerProvider = storageManager;
        this.appConfigSourceProvider = appConfigSource;
    }

    @Override
    public Object get() {
        // Arguments follow the view model constructor's order: kvStorage, filter manager, beauty
        // manager, sticker manager, media file helper, user configuration. The providers are read
        // on each get call, not once when the factory is built.
        return new VideoCaptureViewModel(kvStorageProvider.get(),
                filterManagerProvider.get(),
                beautyManagerProvider.get(),
                stickerManagerProvider.get(),
                storageManagerProvider.get(),
                appConfigSourceProvider.get());
    }

}
