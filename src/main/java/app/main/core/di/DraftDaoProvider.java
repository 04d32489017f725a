/*
 * Dagger factory that supplies the DraftDao by calling AppDb.getNoticeDao. It fetches the database
 * from dbProvider on every get().
 */
package app.main.core.di;

import app.di.DatabaseModule;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.DraftDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DraftDaoProvider implements Factory {

  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public DraftDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {

    this.module = module;

    this.dbProvider = dbProvider;

  }

  @Override
  public Object get() {

    DatabaseModule module = this.module;

    AppDb db = dbProvider.get();

    DraftDao provide = db.getNoticeDao();

    // Throws a NullPointerException if the database returned null, so injected fields never
    // receive a null DAO.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
