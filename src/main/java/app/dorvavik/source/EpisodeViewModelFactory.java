package app.dorvavik.source;

import app.clip.config.MediaFileHelper;

/**
 * Despite the name, get builds a DorvaVikRepository, not a view model.
 */
public final class EpisodeViewModelFactory implements s.a.c {
  public final y.a.a<DorvaVikService> repoProvider;
  public final y.a.a<MediaFileHelper> storeProvider;

  public EpisodeViewModelFactory(y.a.a<DorvaVikService> repoProvider, y.a.a<MediaFileHelper> storeProvider) {
    this.repoProvider = repoProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Pulls both providers on every call, so each get returns a new repository.
   */
  @Override
  public java.lang.Object get() {
    DorvaVikService repo = repoProvider.get();
    MediaFileHelper store = storeProvider.get();
    return new DorvaVikRepository(repo, store);
  }
}
