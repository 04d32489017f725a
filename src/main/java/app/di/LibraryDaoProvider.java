/*
 * Dagger factory that supplies a LibraryDao by taking the AppDb from dbProvider and calling its
 * getStatusDao; if that returns null, get() throws instead of handing null to the injection site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.LibraryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class LibraryDaoProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public LibraryDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    LibraryDao data = db.getStatusDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
