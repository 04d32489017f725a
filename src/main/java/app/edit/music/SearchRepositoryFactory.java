/*
 * Dagger factory that takes a UserDao2 from its provider on each get call and wraps it in a new
 * MusicExternalExtractViewModel, so every call yields a fresh instance.
 */
package app.edit.music;

import app.draft.db.UserDao2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory {
   public final Provider<UserDao2> repositoryProvider;

   public SearchRepositoryFactory(Provider<UserDao2> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public Object get() {
      UserDao2 repository = this.repositoryProvider.get();
      return new MusicExternalExtractViewModel(repository);
   }
}
