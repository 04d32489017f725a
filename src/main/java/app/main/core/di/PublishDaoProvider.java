/*
 * Dagger factory that supplies the PublishDao by calling AppDb.getLogDao. It fetches the database
 * from dbProvider on every get().
 */
package app.main.core.di;

import app.di.DatabaseModule;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.PublishDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublishDaoProvider implements Factory {

  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public PublishDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {

    this.module = module;

    this.dbProvider = dbProvider;

  }

  @Override
  public Object get() {

    DatabaseModule module = this.module;

    AppDb db = dbProvider.get();

    PublishDao provide = db.getLogDao();

    // Throws a NullPointerException if getLogDao returned null, so injected fields never receive a
    // null DAO.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
