/*
 * Dagger factory that supplies an H5SharePicDao by taking the AppDb from dbProvider and calling
 * its getTagDao; if that returns null, get() throws instead of handing null to the injection site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.H5SharePicDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class H5SharePicDaoProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public H5SharePicDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    H5SharePicDao data = db.getTagDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
