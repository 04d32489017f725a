package app.main.core.di;

import com.iqiyi.fry.db.AppDb;

import app.common.util.view.ViewUtils;
import app.main.core.db.TaskDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the TaskDao from the AppDb supplied by dbProvider.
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

    // Asked on every get(); this class caches nothing itself.
    AppDb db = dbProvider.get();

    TaskDao provide = db.taskDao();

    ViewUtils.checkNotNull(provide);

    return provide;

  }

}
