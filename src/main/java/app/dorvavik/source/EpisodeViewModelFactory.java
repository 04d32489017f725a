/*
 * Dagger factory that resolves both injected providers on every get call. Each call therefore
 * yields a new repository holding whatever service and file helper the providers return at that
 * moment.
 */
package app.dorvavik.source;

import app.clip.config.MediaFileHelper;

/**
 * Despite the name, get builds a DorvaVikRepository, not a view model.
 */
public final class EpisodeViewModelFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<DorvaVikService> repoProvider;
  public final javax.inject.Provider<MediaFileHelper> storeProvider;

  public EpisodeViewModelFactory(javax.inject.Provider<DorvaVikService> repoProvider, javax.inject.Provider<MediaFileHelper> storeProvider) {
    this.repoProvider = repoProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public java.lang.Object get() {
    // The service is obtained first and passed as the first constructor argument, and the
    // MediaFileHelper goes second.
    DorvaVikService repo = repoProvider.get();
    MediaFileHelper store = storeProvider.get();
    return new DorvaVikRepository(repo, store);
  }
}
