/*
 * Supplies ObservableHistoryDao. Each get reads the AppDb from appDbProvider and returns
 * db.getSessionDao() through DatabaseModule.provideTemplateDao. A null DAO ends in a
 * NullPointerException.
 */
package app.di;

import app.draft.db.ObservableHistoryDao;
import com.iqiyi.fry.db.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TemplateDaoProvider implements Factory<ObservableHistoryDao> {
    public final DatabaseModule module;
    public final Provider<AppDb> appDbProvider;

    public TemplateDaoProvider(DatabaseModule module, Provider<AppDb> appDbProvider) {
        this.module = module;
        this.appDbProvider = appDbProvider;
    }

    @Override
    public ObservableHistoryDao get() {
        return Preconditions.checkNotNullFromProvides(module.provideTemplateDao(appDbProvider.get()));
    }
}
