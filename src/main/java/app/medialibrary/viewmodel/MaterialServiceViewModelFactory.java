/*
 * Dagger factory: each get() takes a MaterialApi from its provider and builds a new
 * MaterialLibrariesViewModel with it, so every call yields a separate instance.
 */
package app.medialibrary.viewmodel;

import app.material.search.MaterialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialServiceViewModelFactory implements Factory {
    public final Provider<MaterialApi> materialServiceProvider;

    public MaterialServiceViewModelFactory(Provider<MaterialApi> provider) {
        this.materialServiceProvider = provider;
    }

    @Override
    public Object get() {
        MaterialApi materialApi = materialServiceProvider.get();
        return new MaterialLibrariesViewModel(materialApi);
    }
}
