/*
 * Dagger factory that asks its provider for a DorvaVikRepository on each get call and wraps it in
 * a new CacheViewModel.
 */
package app.oneclick.edit;

import app.dorvavik.source.DorvaVikRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheViewModelFactory implements Factory {

    public final Provider<DorvaVikRepository> repoProvider;

    public CacheViewModelFactory(Provider<DorvaVikRepository> repoProvider) {
        this.repoProvider = repoProvider;
    }

    @Override
    public Object get() {
        DorvaVikRepository repo = this.repoProvider.get();
        return new CacheViewModel(repo);
    }
}
