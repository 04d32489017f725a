/*
 * Dagger factory that builds a new HotSearchViewModel on each get(), asking the provider for the
 * service at that moment.
 */
package app.hotsearch.viewmodel;

import hotsearch.HotSearchApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotSearchViewModel_Factory implements Factory<HotSearchViewModel> {
    public final Provider<HotSearchApi> serviceProvider;

    public HotSearchViewModel_Factory(Provider<HotSearchApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public HotSearchViewModel get() {
        return new HotSearchViewModel(serviceProvider.get());
    }
}
