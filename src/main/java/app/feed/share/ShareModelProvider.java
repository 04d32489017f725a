/*
 * Dagger factory for ShareViewModel. Each get() pulls a ShareApi and then a MediaFileHelper from
 * the two injected providers and builds a new view model, so nothing is cached here and every call
 * returns a fresh instance.
 */
package app.feed.share;

import javax.inject.Provider;

import app.clip.config.MediaFileHelper;
import app.feed.share.api.ShareApi;

import dagger.internal.Factory;

public final class ShareModelProvider implements Factory {
    public final Provider<ShareApi> repositoryProvider;
    public final Provider<MediaFileHelper> mediaFileHelperProvider;

    public ShareModelProvider(Provider<ShareApi> provider, Provider<MediaFileHelper> provider2) {
        this.repositoryProvider = provider;
        this.mediaFileHelperProvider = provider2;
    }

    @Override
    public Object get() {
        ShareApi shareApi = this.repositoryProvider.get();
        MediaFileHelper mediaFileHelper = this.mediaFileHelperProvider.get();
        return new ShareViewModel(shareApi, mediaFileHelper);
    }
}
