/*
 * Dagger factory that returns the AppDb's comment DAO. On each get() it fetches the database from
 * dbProvider and calls commentDao on it.
 */
package app.main.core.di;

import app.di.DatabaseModule;

import com.iqiyi.fry.db.AppDb;

import app.common.util.view.ViewUtils;
import app.main.core.db.CommentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentDaoProvider implements Factory {

  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public CommentDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {

    this.module = module;

    this.dbProvider = dbProvider;

  }

  @Override
  public Object get() {

    DatabaseModule module = this.module;

    AppDb db = dbProvider.get();

    CommentDao provide = db.commentDao();

    // The null check goes through ViewUtils.checkNotNull, unlike the Dagger Preconditions check
    // used by the other factories here.
    ViewUtils.checkNotNull(provide);

    return provide;

  }

}
