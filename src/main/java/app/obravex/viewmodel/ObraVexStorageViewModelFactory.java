/*
 * Dagger factory that builds a SyntheticPlotViewModel from a DorvaVikApi and a MediaFileHelper,
 * pulling both from their providers on each get() call.
 */
package app.obravex.viewmodel;

import app.clip.config.MediaFileHelper;

import dagger.internal.Factory;

import r.l.h.p0.dorvavik.DorvaVikApi;

import javax.inject.Provider;

public final class ObraVexStorageViewModelFactory implements Factory {
  public final Provider<DorvaVikApi> obraVexServiceProvider;

  public final Provider<MediaFileHelper> storageManagerProvider;

  public ObraVexStorageViewModelFactory(Provider<DorvaVikApi> obraVexServiceProvider,
      Provider<MediaFileHelper> storageManagerProvider) {
    this.obraVexServiceProvider = obraVexServiceProvider;
    this.storageManagerProvider = storageManagerProvider;
  }

  @Override
  public Object get() {
    DorvaVikApi obraVexService = obraVexServiceProvider.get();
    MediaFileHelper storageManager = storageManagerProvider.get();
    // A new view model is returned every time; the factory itself keeps nothing but its two
    // providers.
    return new SyntheticPlotViewModel(obraVexService, storageManager);
  }

}
