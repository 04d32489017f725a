/*
 * Dagger factory that supplies a StarSearchDao by taking the AppDb from dbProvider and calling its
 * getDraftDao; if that returns null, get() throws instead of handing null to the injection site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.StarSearchDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class StarSearchDaoProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public StarSearchDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    StarSearchDao data = db.getDraftDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
