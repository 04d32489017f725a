/*
 * Dagger factory whose get() takes a DorvaVikApi from its provider and returns a new
 * MovieSearchListViewModel built with it.
 */
package app.obravex.viewmodel;

import dagger.internal.Factory;

import r.l.h.p0.dorvavik.DorvaVikApi;

import javax.inject.Provider;

public final class ObraVexSubjectViewModelFactory implements Factory {
  public final Provider<DorvaVikApi> obraVexServiceProvider;

  public ObraVexSubjectViewModelFactory(Provider<DorvaVikApi> obraVexServiceProvider) {
    this.obraVexServiceProvider = obraVexServiceProvider;
  }

  @Override
  public Object get() {
    DorvaVikApi obraVexService = obraVexServiceProvider.get();
    return new MovieSearchListViewModel(obraVexService);
  }

}
