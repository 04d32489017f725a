/*
 * Dagger factory that supplies an ExtractMusicDao3 by taking the AppDb from dbProvider and calling
 * its getQueueDao; if that returns null, get() throws instead of handing null to the injection
 * site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.ExtractMusicDao3;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class ExtractMusicDao3Provider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public ExtractMusicDao3Provider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    ExtractMusicDao3 data = db.getQueueDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
