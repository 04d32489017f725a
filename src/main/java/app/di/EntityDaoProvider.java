/*
 * Dagger factory that supplies a ConversationDao by taking the AppDb from dbProvider and calling
 * its getContactDao; if that returns null, get() throws instead of handing null to the injection
 * site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.ConversationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class EntityDaoProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public EntityDaoProvider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    ConversationDao data = db.getContactDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
