/*
 * Dagger factory that supplies an ExtractMusicDao2 by taking the AppDb from dbProvider and calling
 * its getAlbumDao; if that returns null, get() throws instead of handing null to the injection
 * site.
 */
package app.di;

import com.iqiyi.fry.db.AppDb;

import app.draft.db.ExtractMusicDao2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "cast",
  "rawtypes"
})
public final class ExtractMusicDao2Provider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDb> dbProvider;

  public ExtractMusicDao2Provider(DatabaseModule module, Provider<AppDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Object get() {
    AppDb db = dbProvider.get();
    ExtractMusicDao2 data = db.getAlbumDao();
    Preconditions.checkNotNullFromProvides(data);
    return data;
  }
}
