/*
 * Dagger factory that creates a new SubtitleRecognizer on each get call.
 */
package app.edit.subtitle;

import app.clip.config.MediaFileHelper;
import app.settings.KvStorage;
import javax.inject.Provider;

public final class RecognizerFactory implements dagger.internal.Factory {
    public final Provider<KvStorage> configProvider;
    public final Provider<MediaFileHelper> storageProvider;
    public final Provider<RecognitionServiceHolder> serviceProvider;

    public RecognizerFactory(Provider<KvStorage> configProvider, Provider<MediaFileHelper> storageProvider, Provider<RecognitionServiceHolder> serviceProvider) {
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        // The key-value store, media file helper and service holder are resolved from their
        // providers at call time, in that order.
        return new SubtitleRecognizer(configProvider.get(), storageProvider.get(), serviceProvider.get());
    }
}
