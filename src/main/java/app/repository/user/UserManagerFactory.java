/*
 * Dagger factory that builds a new UserManager on each get. It takes one API and one local store
 * from the providers, passing the API first, which is the reverse of ProfileRepositoryFactory's
 * order.
 */
package app.repository.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManagerFactory implements Factory<UserManager> {
    public final Provider<UserApi> userApiProvider;

    public final Provider<UserLocalStore> localStoreProvider;

    public UserManagerFactory(Provider<UserApi> userApiProvider,
            Provider<UserLocalStore> localStoreProvider) {
        this.userApiProvider = userApiProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public UserManager get() {
        return new UserManager(userApiProvider.get(), localStoreProvider.get());
    }
}
