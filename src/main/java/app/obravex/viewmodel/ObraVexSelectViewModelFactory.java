/*
 * Dagger factory whose get() takes a DorvaVikApi from its provider and builds a new
 * ObraVexSelectViewModel with it, asking the provider again on each call.
 */
package app.obravex.viewmodel;

import dagger.internal.Factory;

import r.l.h.p0.dorvavik.DorvaVikApi;

import javax.inject.Provider;

public final class ObraVexSelectViewModelFactory implements Factory {
  public final Provider<DorvaVikApi> obraVexServiceProvider;

  public ObraVexSelectViewModelFactory(Provider<DorvaVikApi> obraVexServiceProvider) {
    this.obraVexServiceProvider = obraVexServiceProvider;
  }

  /**
   * Each call returns a new ObraVexSelectViewModel over a fresh service.
   */
  @Override
  public Object get() {
    DorvaVikApi obraVexService = obraVexServiceProvider.get();
    return new ObraVexSelectViewModel(obraVexService);
  }
}
