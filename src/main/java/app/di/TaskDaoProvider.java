/*
 * Supplies TagSearchDao. Each get passes the AppDb from appDbProvider to
 * DatabaseModule.provideTaskDao, which returns db.getRecordDao(). A null DAO throws a
 * NullPointerException.
 */
package app.di;

import app.draft.db.TagSearchDao;
import com.iqiyi.fry.db.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskDaoProvider implements Factory<TagSearchDao> {
    public final DatabaseModule module;
    public final Provider<AppDb> appDbProvider;

    public TaskDaoProvider(DatabaseModule module, Provider<AppDb> appDbProvider) {
        this.module = module;
        this.appDbProvider = appDbProvider;
    }

    @Override
    public TagSearchDao get() {
        return Preconditions.checkNotNullFromProvides(module.provideTaskDao(appDbProvider.get()));
    }
}
