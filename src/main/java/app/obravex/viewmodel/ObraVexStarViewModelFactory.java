/*
 * Dagger factory that, on each get(), takes a DorvaVikApi from its provider and returns a new
 * ObraVexStarViewModel built with it.
 */
package app.obravex.viewmodel;

import dagger.internal.Factory;

import r.l.h.p0.dorvavik.DorvaVikApi;

import javax.inject.Provider;

public final class ObraVexStarViewModelFactory implements Factory {
  public final Provider<DorvaVikApi> obraVexServiceProvider;

  public ObraVexStarViewModelFactory(Provider<DorvaVikApi> obraVexServiceProvider) {
    this.obraVexServiceProvider = obraVexServiceProvider;
  }

  @Override
  public Object get() {
    DorvaVikApi obraVexService = obraVexServiceProvider.get();
    return new ObraVexStarViewModel(obraVexService);
  }

}
