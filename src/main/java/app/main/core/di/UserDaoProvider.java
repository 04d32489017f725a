/*
 * Dagger factory that supplies the UserDao by calling AppDb.getMemberDao. The database is fetched
 * from dbProvider on each get().
 */
package app.main.core.di;

import app.di.DatabaseModule;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDaoProvider implements Factory {

  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public UserDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {

    this.module = module;

    this.dbProvider = dbProvider;

  }

  @Override
  public Object get() {

    DatabaseModule module = this.module;

    AppDb db = dbProvider.get();

    UserDao provide = db.getMemberDao();

    // Throws a NullPointerException if getMemberDao returned null, so injected fields never
    // receive a null DAO.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
