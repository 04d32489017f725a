package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.LibraryDao;
import app.util.ViewUtils2;
import dagger.internal.Factory;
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
    ViewUtils2.checkNotNull(data);
    return data;
  }
}
