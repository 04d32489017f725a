/*
 * Dagger factory. Each get() fetches the database anew from dbProvider and holds no DAO between
 * calls, so whether the same database comes back depends on how dbProvider is bound.
 */
package app.main.core.di;

import app.di.DatabaseModule;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.SearchHistoryDao2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SearchHistoryDao2 (AppDb.getTaskDao) from the AppDb supplied by dbProvider.
 */
public final class TaskDaoProvider implements Factory {

  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public TaskDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {

    this.module = module;

    this.dbProvider = dbProvider;

  }

  @Override
  public Object get() {

    DatabaseModule module = this.module;

    AppDb db = dbProvider.get();

    SearchHistoryDao2 provide = db.getTaskDao();

    // Throws a NullPointerException if getTaskDao returned null, so injected fields never receive
    // a null DAO.
    Preconditions.checkNotNullFromProvides(provide);

    return provide;

  }

}
