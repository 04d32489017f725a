/*
 * Dagger factory that builds a new CoverEditConfig on every get() call, taking the media file
 * helper from the injected provider each time.
 */
package app.publish.cover;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverEditConfigProvider implements Factory {
    public final Provider<MediaFileHelper> storageManagerProvider;

    public CoverEditConfigProvider(Provider<MediaFileHelper> storageManagerProvider) {
        this.storageManagerProvider = storageManagerProvider;
    }

    @Override
    public Object get() {
        return new CoverEditConfig(this.storageManagerProvider.get());
    }
}
