/*
 * Dagger factory that supplies a UserDao2 by taking the AppDb from dbProvider and calling its
 * getBookmarkDao; if that returns null, get() throws instead of handing null to the injection
 * site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.UserDao2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class UserDao2Provider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public UserDao2Provider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    UserDao2 data = db.getBookmarkDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
