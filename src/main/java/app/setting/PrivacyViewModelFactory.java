/*
 * Dagger factory that builds a new CacheSizeViewModel on each get call, asking its provider for a
 * MediaFileHelper at that moment. Whether that helper is shared between view models depends on how
 * the provider is bound.
 */
package app.setting;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyViewModelFactory implements Factory {
    public final Provider<MediaFileHelper> mediaFileHelperProvider;

    public PrivacyViewModelFactory(Provider<MediaFileHelper> mediaFileHelperProvider) {
        this.mediaFileHelperProvider = mediaFileHelperProvider;
    }

    @Override
    public Object get() {
        // Resolved per call rather than at construction, so the factory never holds a helper
        // itself.
        MediaFileHelper mediaFileHelper = this.mediaFileHelperProvider.get();
        return new CacheSizeViewModel(mediaFileHelper);
    }
}
