/*
 * Dagger factory whose get pulls a MediaLibraryApi from the provider and wraps it in a new
 * MediaLibraryRemoteDataSource on every call, caching nothing.
 */
package api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory {

    public final Provider<MediaLibraryApi> apiProvider;

    public ApiServiceFactory(Provider<MediaLibraryApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public Object get() {
        MediaLibraryApi api = apiProvider.get();
        return new MediaLibraryRemoteDataSource(api);
    }
}
