/*
 * Dagger factory that builds a new UserRepository on each get. It draws a fresh store and API
 * instance from the two providers, passing the local store first and the API second.
 */
package app.repository.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<UserRepository> {
    public final Provider<UserLocalStore> localStoreProvider;

    public final Provider<UserApi> userApiProvider;

    public ProfileRepositoryFactory(Provider<UserLocalStore> localStoreProvider,
            Provider<UserApi> userApiProvider) {
        this.localStoreProvider = localStoreProvider;
        this.userApiProvider = userApiProvider;
    }

    @Override
    public UserRepository get() {
        return new UserRepository(localStoreProvider.get(), userApiProvider.get());
    }
}
