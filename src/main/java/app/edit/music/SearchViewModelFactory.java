/*
 * Dagger factory that builds a new MusicMaterialViewModel on each get call from a CacheEntryDao
 * and a MediaFileHelper fetched from their providers.
 */
package app.edit.music;

import app.clip.config.MediaFileHelper;
import app.draft.db.CacheEntryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory {
   public final Provider<CacheEntryDao> storeProvider;
   public final Provider<MediaFileHelper> clientProvider;

   public SearchViewModelFactory(Provider<CacheEntryDao> storeProvider, Provider<MediaFileHelper> clientProvider) {
      this.storeProvider = storeProvider;
      this.clientProvider = clientProvider;
   }

   @Override
   public Object get() {
      CacheEntryDao store = this.storeProvider.get();
      MediaFileHelper client = this.clientProvider.get();
      // The constructor takes the helper first and the store second, the reverse of this factory's
      // own parameter order.
      return new MusicMaterialViewModel(client, store);
   }
}
