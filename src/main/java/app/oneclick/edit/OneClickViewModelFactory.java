package app.oneclick.edit;

import app.dorvavik.source.DorvaVikService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new JDOKProcedureViewModel with a fresh service from the provider.
 */
public final class OneClickViewModelFactory implements Factory {

    public final Provider<DorvaVikService> pRepoProvider;

    public OneClickViewModelFactory(Provider<DorvaVikService> pRepoProvider) {
        this.pRepoProvider = pRepoProvider;
    }

    @Override
    public Object get() {
        DorvaVikService pRepo = pRepoProvider.get();
        return new JDOKProcedureViewModel(pRepo);
    }
}
