/*
 * Dagger factory that builds a new LauncherViewModel on each get(), pulling every dependency from
 * its provider at that moment.
 */
package app.launcher;

import app.settings.KvStorage;
import app.clip.config.MediaFileHelper;
import app.feed.action.ConfigApi;
import app.settings.UserConfiguration;
import app.repository.user.UserRepository;
import app.feed.provider.FeedAndCommentServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherViewModel_Factory implements Factory<LauncherViewModel> {
    public final Provider<KvStorage> storageProvider;
    public final Provider<MediaFileHelper> storageManagerProvider;
    public final Provider<ConfigApi> launcherAdProvider;
    public final Provider<UserConfiguration> appConfigProvider;
    /**
     * Two providers share the type UserConfiguration and differ only by position. Swapping them
     * still compiles, but would give each constructor parameter the other's value.
     */
    public final Provider<UserConfiguration> userConfigurationProvider;
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<FeedAndCommentServices> likedRepositoryProvider;

    public LauncherViewModel_Factory(Provider<KvStorage> storageProvider, Provider<MediaFileHelper> storageManagerProvider,
                                     Provider<ConfigApi> launcherAdProvider, Provider<UserConfiguration> appConfigProvider, Provider<UserConfiguration> userConfigurationProvider,
                                     Provider<UserRepository> userRepositoryProvider, Provider<FeedAndCommentServices> likedRepositoryProvider) {
        super();
        this.storageProvider = storageProvider;
        this.storageManagerProvider = storageManagerProvider;
        this.launcherAdProvider = launcherAdProvider;
        this.appConfigProvider = appConfigProvider;
        this.userConfigurationProvider = userConfigurationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.likedRepositoryProvider = likedRepositoryProvider;
    }

    @Override
    public LauncherViewModel get() {
        // The argument order must match LauncherViewModel's constructor: storage, storage manager,
        // ad API, appConfig, userConfiguration, user repository, liked repository. Every provider
        // is called on each get(), including the storage provider.
        return new LauncherViewModel(storageProvider.get(),
                storageManagerProvider.get(),
                launcherAdProvider.get(),
                appConfigProvider.get(),
                userConfigurationProvider.get(),
                userRepositoryProvider.get(),
                likedRepositoryProvider.get());
    }
}
