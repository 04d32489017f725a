/*
 * Dagger factory that builds a new CreationViewModel on each get(). Every call pulls the draft
 * repository, the creation API and the ServiceHolder fresh from their providers. Whether these are
 * new or shared instances depends on the providers' bindings.
 */
package app.creation;

import app.activity.api.ServiceHolder;
import app.repository.draft.DraftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreationViewModelFactory implements Factory {
    public final Provider<ServiceHolder> analyticsProvider;
    public final Provider<CreationApi> apiProvider;
    public final Provider<DraftRepository> repositoryProvider;

    public CreationViewModelFactory(Provider<DraftRepository> repositoryProvider, Provider<CreationApi> apiProvider, Provider<ServiceHolder> analyticsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        return new CreationViewModel((DraftRepository) this.repositoryProvider.get(), (CreationApi) this.apiProvider.get(), (ServiceHolder) this.analyticsProvider.get());
    }
}
