/*
 * Dagger factory that supplies the ExtractMusicDao by calling AppDb.getMediaDao. The database is
 * fetched from dbProvider on each get().
 */
package app.main.core.di;

import app.di.DatabaseModule;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.ExtractMusicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExtractMusicDaoProvider implements Factory {

  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public ExtractMusicDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {

    this.module = module;

    this.dbProvider = dbProvider;

  }

  @Override
  public Object get() {

    DatabaseModule module = this.module;

    AppDb db = this.dbProvider.get();

    ExtractMusicDao provide = db.getMediaDao();

    // Throws a NullPointerException if getMediaDao returned null, so injected fields never receive
    // a null DAO.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
