/*
 * Dagger factory for MediaLibrariesManagementViewModel. Each get() pulls a user repository, a
 * select repository and a media file helper from their providers and constructs a new view model.
 */
package app.medialibrary.viewmodel;

import app.clip.config.MediaFileHelper;

import app.repository.user.UserRepository;

import mediapicker.select.data.SelectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagementViewModelFactory implements Factory {
    public final Provider<UserRepository> dataSourceProvider;
    public final Provider<SelectRepository> useCaseProvider;
    public final Provider<MediaFileHelper> cacheProvider;

    public ManagementViewModelFactory(Provider<UserRepository> provider, Provider<SelectRepository> provider2, Provider<MediaFileHelper> provider3) {
        this.dataSourceProvider = provider;
        this.useCaseProvider = provider2;
        this.cacheProvider = provider3;
    }

    /**
     * A fresh view model is returned on every call. Any sharing, such as the picker's activity
     * scope, comes from the ViewModelStore holding it, not from this factory.
     */
    @Override
    public Object get() {
        UserRepository userRepository = dataSourceProvider.get();
        SelectRepository selectRepository = useCaseProvider.get();
        // Providers are queried in constructor order, and the results go to the view model in the
        // same order.
        MediaFileHelper mediaFileHelper = cacheProvider.get();
        return new MediaLibrariesManagementViewModel(userRepository, selectRepository, mediaFileHelper);
    }
}
