/*
 * A Dagger factory that builds a new MovieListViewModel on each get() from the current repository
 * and service providers. Despite the field names, clipStoreProvider holds the repository and
 * clipRepositoryProvider holds the service.
 */
package app.oneclick.edit;

import app.dorvavik.source.DorvaVikRepository;
import app.dorvavik.source.DorvaVikService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditorModuleFactory implements Factory {
    public final Provider<DorvaVikRepository> clipStoreProvider;
    public final Provider<DorvaVikService> clipRepositoryProvider;

    public EditorModuleFactory(Provider<DorvaVikRepository> repositoryProvider, Provider<DorvaVikService> serviceProvider) {
        this.clipStoreProvider = repositoryProvider;
        this.clipRepositoryProvider = serviceProvider;
    }

    @Override
    public Object get() {
        return new MovieListViewModel(this.clipStoreProvider.get(), this.clipRepositoryProvider.get());
    }
}
