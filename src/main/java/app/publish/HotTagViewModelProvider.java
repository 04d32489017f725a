/*
 * Dagger factory that builds a new HotTagViewModel2 on every get() call. It pulls the label API,
 * Gson and media file helper from their providers at that moment, so whether those dependencies
 * are shared is up to the providers.
 */
package app.publish;

import com.google.gson.Gson;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotTagViewModelProvider implements Factory {
    public final Provider<LabelApi> hotTagApiProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<MediaFileHelper> storageManagerProvider;

    public HotTagViewModelProvider(Provider<LabelApi> provider, Provider<Gson> provider2, Provider<MediaFileHelper> provider3) {
        this.hotTagApiProvider = provider;
        this.gsonProvider = provider2;
        this.storageManagerProvider = provider3;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new HotTagViewModel2(this.hotTagApiProvider.get(), this.gsonProvider.get(), this.storageManagerProvider.get());
    }
}
