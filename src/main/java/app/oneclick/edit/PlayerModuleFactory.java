/*
 * A Dagger factory that creates a new StarListViewModel on each get(), passing the service first
 * and the key-value storage second, in the same order the constructor takes its providers.
 */
package app.oneclick.edit;

import app.dorvavik.source.DorvaVikService;
import app.settings.KvStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerModuleFactory implements Factory {
    public final Provider<KvStorage> configProvider;
    public final Provider<DorvaVikService> clipRepositoryProvider;

    public PlayerModuleFactory(Provider<DorvaVikService> serviceProvider, Provider<KvStorage> storageProvider) {
        this.clipRepositoryProvider = serviceProvider;
        this.configProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new StarListViewModel(this.clipRepositoryProvider.get(), this.configProvider.get());
    }
}
