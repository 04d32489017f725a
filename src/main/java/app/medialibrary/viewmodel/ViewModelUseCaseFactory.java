/*
 * Dagger factory: each get() takes a SelectRepository from its provider and wraps it in a new
 * MediaLibraryViewModel, caching nothing between calls.
 */
package app.medialibrary.viewmodel;

import mediapicker.select.data.SelectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelUseCaseFactory implements Factory {
    public final Provider<SelectRepository> useCaseProvider;

    public ViewModelUseCaseFactory(Provider<SelectRepository> provider) {
        this.useCaseProvider = provider;
    }

    @Override
    public Object get() {
        SelectRepository selectRepository = useCaseProvider.get();
        return new MediaLibraryViewModel(selectRepository);
    }
}
