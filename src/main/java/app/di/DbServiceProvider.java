/*
 * Supplies UserLocalStore. Each get takes the AppDb from appDbProvider and returns
 * DatabaseModule.provideUserLocal, which is db.getFileDao(). A null result ends in a
 * NullPointerException.
 */
package app.di;

import app.repository.user.UserLocalStore;
import com.iqiyi.fry.db.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbServiceProvider implements Factory<UserLocalStore> {
    public final DatabaseModule module;
    public final Provider<AppDb> appDbProvider;

    public DbServiceProvider(DatabaseModule module, Provider<AppDb> appDbProvider) {
        this.module = module;
        this.appDbProvider = appDbProvider;
    }

    @Override
    public UserLocalStore get() {
        return Preconditions.checkNotNullFromProvides(module.provideUserLocal(appDbProvider.get()));
    }
}
