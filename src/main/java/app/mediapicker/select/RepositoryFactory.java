package app.mediapicker.select;

import r.l.h.p0.dorvavik.DorvaVikApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ClipLabelViewModel, asking the provider for a DorvaVikApi every time.
 */
public final class RepositoryFactory implements Factory {
    public final Provider<DorvaVikApi> repositoryProvider;

    @Override
    public Object get() {
        DorvaVikApi repository = this.repositoryProvider.get();
        return new ClipLabelViewModel(repository);
    }

    public RepositoryFactory(Provider<DorvaVikApi> repositoryProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
    }
}
