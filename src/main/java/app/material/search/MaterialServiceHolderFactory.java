/*
 * Dagger factory whose get asks the provider each time and wraps the result in a new
 * MaterialServiceHolder, which throws if the provider yields null.
 */
package app.material.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialServiceHolderFactory implements Factory {

    public final Provider<MaterialApi> materialServiceProvider;

    public MaterialServiceHolderFactory(Provider<MaterialApi> materialServiceProvider) {
        this.materialServiceProvider = materialServiceProvider;
    }

    @Override
    public Object get() {
        return new MaterialServiceHolder(this.materialServiceProvider.get());
    }
}
