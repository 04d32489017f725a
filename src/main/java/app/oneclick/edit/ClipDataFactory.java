/*
 * Dagger factory whose get builds a new StarSearchListViewModel on each call, taking the service
 * from dataSourceProvider at that moment rather than at construction.
 */
package app.oneclick.edit;

import app.dorvavik.source.DorvaVikService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipDataFactory implements Factory {

    public final Provider<DorvaVikService> dataSourceProvider;

    public ClipDataFactory(Provider<DorvaVikService> dataSourceProvider) {
        super();
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        return new StarSearchListViewModel(dataSourceProvider.get());
    }
}
