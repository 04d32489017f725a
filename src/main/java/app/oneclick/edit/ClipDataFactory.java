package app.oneclick.edit;

import app.dorvavik.source.DorvaVikService;

import dagger.internal.Factory;

import y.a.a;

/**
 * Each get() builds a new StarSearchListViewModel from the data source provider's current value.
 */
public final class ClipDataFactory implements Factory {

    public final a<DorvaVikService> dataSourceProvider;

    public ClipDataFactory(a<DorvaVikService> dataSourceProvider) {
        super();
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        return new StarSearchListViewModel(dataSourceProvider.get());
    }
}
