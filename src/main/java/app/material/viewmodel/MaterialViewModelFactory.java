/*
 * Dagger factory that pulls a MaterialApi from its provider on each get() call and wraps it in a
 * new MaterialViewModel, so no instance is reused between calls.
 */
package app.material.viewmodel;

import app.material.search.MaterialApi;

public final class MaterialViewModelFactory implements dagger.internal.Factory {

    public final javax.inject.Provider<MaterialApi> provider;

    public MaterialViewModelFactory(javax.inject.Provider<MaterialApi> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        MaterialApi service = provider.get();

        return new MaterialViewModel(service);
    }
}
