/*
 * Dagger factory that creates SubstituteItemViewModel instances. It takes a DorvaVikRepository
 * from controllerProvider and a MediaFileHelper from repositoryProvider, in that order. Despite
 * the names, each provider's type decides which constructor argument it supplies.
 */
package app.oneclick.edit;

import app.clip.config.MediaFileHelper;
import app.dorvavik.source.DorvaVikRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerProvider implements Factory {
    /**
     * Supplies the repository, not a controller.
     */
    public final Provider<DorvaVikRepository> controllerProvider;
    /**
     * Supplies the MediaFileHelper, not a repository.
     */
    public final Provider<MediaFileHelper> repositoryProvider;

    public ControllerProvider(Provider<DorvaVikRepository> controllerProvider, Provider<MediaFileHelper> repositoryProvider) {
        this.controllerProvider = controllerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new SubstituteItemViewModel from dependencies fetched anew from both
        // providers.
        DorvaVikRepository repository = controllerProvider.get();
        MediaFileHelper helper = repositoryProvider.get();
        return new SubstituteItemViewModel(repository, helper);
    }
}
