package app.oneclick.edit;

import app.dorvavik.source.DorvaVikService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapperProvider implements Factory {
    public final Provider<DorvaVikService> dataSource;

    public WrapperProvider(Provider<DorvaVikService> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Object get() {
        // Each call builds a new PeriodsChoiceViewModel around the service the provider returns at that
        // moment.
        DorvaVikService service = dataSource.get();
        return new PeriodsChoiceViewModel(service);
    }
}
