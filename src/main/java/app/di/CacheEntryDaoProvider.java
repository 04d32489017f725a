/*
 * Dagger factory that supplies a CacheEntryDao by taking the AppDb from dbProvider and calling its
 * getSettingDao; if that returns null, get() throws instead of handing null to the injection site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.CacheEntryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class CacheEntryDaoProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public CacheEntryDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    CacheEntryDao data = db.getSettingDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
