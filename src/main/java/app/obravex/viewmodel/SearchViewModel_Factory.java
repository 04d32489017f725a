package app.obravex.viewmodel;

import r.l.h.p0.dorvavik.DorvaVikApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory {

    public final Provider<DorvaVikApi> repositoryProvider;

    public SearchViewModel_Factory(Provider<DorvaVikApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }



    /**
     * Despite the class name, this builds a new PlotListViewModel from the provided DorvaVikApi on
     * each call.
     */
    @Override
    public Object get() {
        DorvaVikApi  dorvaVikApi = repositoryProvider.get();
        return new PlotListViewModel(dorvaVikApi);
    }
}
