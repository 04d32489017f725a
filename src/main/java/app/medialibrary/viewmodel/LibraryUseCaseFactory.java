/*
 * Dagger factory: each get() takes a CreationApi from its provider and builds a new
 * CollectLibraryViewModel around it, so nothing is cached here.
 */
package app.medialibrary.viewmodel;

import app.creation.CreationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryUseCaseFactory implements Factory {
    public final Provider<CreationApi> useCaseProvider;

    public LibraryUseCaseFactory(Provider<CreationApi> provider) {
        this.useCaseProvider = provider;
    }

    @Override
    public Object get() {
        CreationApi creationApi = useCaseProvider.get();
        return new CollectLibraryViewModel(creationApi);
    }
}
