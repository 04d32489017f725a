package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.H5SharePicDao;
import app.util.ViewUtils2;
import dagger.internal.Factory;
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
    ViewUtils2.checkNotNull(data);
    return data;
  }
}
